/*
 * Serializable holder for a repair selection's type code, message, image URL and linked item id
 * and name.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;

public class SelectRepairModel implements Serializable {

    public String dataTypeCode;
    public String message;
    public String imageUrl;
    public String linkPerformanceId;
    public String linkPerformanceName;
}
