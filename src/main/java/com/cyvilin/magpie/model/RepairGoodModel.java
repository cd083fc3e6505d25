/*
 * Holds six strings: a message, two image URLs, a linked id and name, and a type code.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;

public class RepairGoodModel implements Serializable {

    public String message;
    public String imageUrl;
    public String normalImageUrl;
    public String linkPerformanceId;
    public String linkPerformanceName;
    public String dataTypeCode;


}
