/*
 * Holds one key and one value for a date, both strings set once by the constructor.
 */
package com.cyvilin.magpie.model;

public class DateModel {
    public String dateKey;
    public String dateValue;

    public DateModel(String dateKey, String dateValue) {
        this.dateKey = dateKey;
        this.dateValue = dateValue;
    }
}
