/*
 * Pairs text with a value; key starts as "renttype" in every instance.
 */
package com.cyvilin.magpie.model;

public class RentTypeModel {

    public RentTypeModel(String text,String value){
        this.text = text;
        this.value = value;
    }

    public String text;
    public String value;
    public String key = "renttype";
}
