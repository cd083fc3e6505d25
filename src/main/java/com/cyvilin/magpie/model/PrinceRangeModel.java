/*
 * Holds a label with minimum and maximum price strings. The no-argument constructor leaves all
 * three null until reset, which overwrites all three at once so one instance can be reused.
 */
package com.cyvilin.magpie.model;

public class PrinceRangeModel {

    public String text;
    public String minPrice;
    public String maxPrice;

    public PrinceRangeModel(String text,String minPrice,String maxPrice){
        this.text = text;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    public PrinceRangeModel(){

    }

    public void reset(String text,String minPrice,String maxPrice){
        this.text = text;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }
}
