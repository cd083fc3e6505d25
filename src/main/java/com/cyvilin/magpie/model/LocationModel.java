/*
 * Plain holder of one position: longitude and latitude as doubles, plus city and address text, all
 * set by the constructor and left public.
 */
package com.cyvilin.magpie.model;

/**
 * 定位结果，以JSON存入 AccountUtils.setLocation
 */
public class LocationModel {

    public double longitude;
    public double latitude;
    public String city;
    public String address;

    public LocationModel(double longitude, double latitude, String city, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.city = city;
        this.address = address;
    }
}
