/*
 * A search-history record stored through LitePal, holding a name, a district, nullable boxed
 * coordinates and a timestamp.
 */
package com.cyvilin.magpie.model;

import java.util.Date;

import org.litepal.crud.LitePalSupport;

public class HouseMapSearchModel extends LitePalSupport {
    public long id;
    public String historyName;
    public String district;
    public Double latitude;
    public Double longitude;
    public Date date;
}
