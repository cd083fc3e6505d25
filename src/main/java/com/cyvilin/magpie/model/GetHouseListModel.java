/*
 * Holds a single page number, stored as a string rather than an int.
 */
package com.cyvilin.magpie.model;

public class GetHouseListModel {

    public String pageNum;

}
