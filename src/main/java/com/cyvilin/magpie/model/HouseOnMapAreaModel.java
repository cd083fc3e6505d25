/*
 * A map marker for a project, built from a NearHouseModel, whose identity is its x and y strings.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;

public class HouseOnMapAreaModel implements Serializable {

    public String projectInfoId;
    public String buscirName;//商圈名称
    public String businesscircleId; //商圈id
    public String projectName;
    public int countNum;
    public String x;
    public String y, areaName;




    /**
     * houseCount must be a decimal integer string, or parseInt throws NumberFormatException.
     * buscirName, businesscircleId and areaName are left null.
     */
    public HouseOnMapAreaModel(NearHouseModel model) {
        this.projectInfoId = model.projectId;
        this.projectName = model.projectName;
        this.countNum = Integer.parseInt(model.houseCount);
        this.x = model.projectX;
        this.y = model.projectY;
    }

    /**
     * Markers are equal when their x and y strings match, whatever their names or counts, so a set
     * keeps one marker per position. x and y must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof HouseOnMapAreaModel) {
            HouseOnMapAreaModel other = (HouseOnMapAreaModel) obj;
            return other.x.equals(x) && other.y.equals(y);
        }
        return false;

    }

    /**
     * Uses the same x and y that equals uses, so equal markers always share a hash.
     */
    @Override
    public int hashCode() {
        return 31 * x.hashCode() + y.hashCode();
    }
}
