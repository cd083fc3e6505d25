/*
 * Ratings and remarks for one repair order: four integer levels, remark text, a remark image
 * string and a list of picked TImage images.
 */
package com.cyvilin.magpie.model;

import java.util.List;

import org.devio.takephoto.model.TImage;

public class InfoListModel {
    public String repairOrderId;
    public String supplierId;
    public String workerId;
    public int skillLv;
    public int speedLv;
    public int attitudeLv;
    public int userSatisfactionLv;
    public String remarkImg;
    public List<TImage> remarkImgs;
    public String remark;


}
