/*
 * One configuration item, made of its display name and a URL string.
 */
package com.cyvilin.magpie.model;

public class HouseConfigModel {

    public String configurationName;
    public String configurationUrl;
}
