/*
 * Pairs a nearby key with its value, both set once in the constructor.
 */
package com.cyvilin.magpie.model;

public class NearbyModel {

    public String nearbyKey;
    public String nearbyValue;

    public NearbyModel(String key,String value){
        this.nearbyKey = key;
        this.nearbyValue = value;
    }
}
