/*
 * LitePal-persisted search history entry holding the searched text, a timestamp and a row id.
 */
package com.cyvilin.magpie.model;

import java.util.Date;

import org.litepal.crud.LitePalSupport;

public class SearchHistoryModel extends LitePalSupport {
    public long id;
    public String history;
    public Date date;
}
