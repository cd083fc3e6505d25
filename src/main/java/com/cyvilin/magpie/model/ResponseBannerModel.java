/*
 * Pairs two strings, lincSrc and showInfo, with no behavior and no serialization support.
 */
package com.cyvilin.magpie.model;

public class ResponseBannerModel {
    public String lincSrc;
    public String showInfo;
}
