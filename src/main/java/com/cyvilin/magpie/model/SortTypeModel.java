/*
 * Sort option with display text and a value; key defaults to orderByType.
 */
package com.cyvilin.magpie.model;

public class SortTypeModel {
    public String text;
    public String value;
    public String key = "orderByType";

    public SortTypeModel(String text, String value) {
        this.text = text;
        this.value = value;
    }
}
