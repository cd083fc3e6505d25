/*
 * Stores one city's id, name, coordinates, addresses and spelling fields. Extending LitePalSupport
 * lets instances be saved and queried through LitePal's SQLite mapping, and Serializable lets them
 * be passed as serialized objects. All fields are public, and eight of them also have setters;
 * pinyin and letter have none.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class CityModel extends LitePalSupport implements Serializable {

    /**城市id*/
    public String cityId;
    /**城市名字*/
    public String cityName;
    /**城市x*/
    public String cityX;
    /**城市y*/
    public String cityY;
    /**服务器地址*/
    public String serverAddress;

    /**其他地址*/
    public String otherAddress;
    /**1ams城市, 0非ams*/
    public String isAms;

    /**城市编码*/
    public String cityCode;

    /**拼音*/
    public String pinyin;
    /**拼音首字母*/
    public String letter;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityX(String cityX) {
        this.cityX = cityX;
    }

    public void setCityY(String cityY) {
        this.cityY = cityY;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setOtherAddress(String otherAddress) {
        this.otherAddress = otherAddress;
    }

    /**
     * isAms is kept as a string, so checks must compare it against "1" or "0" rather than test a
     * boolean.
     */
    public void setIsAms(String isAms) {
        this.isAms = isAms;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * Prints the eight fields that have setters; pinyin and letter are left out.
     */
    @Override
    public String toString() {
        return "CityModel{" +
                "cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", cityX='" + cityX + '\'' +
                ", cityY='" + cityY + '\'' +
                ", serverAddress='" + serverAddress + '\'' +
                ", otherAddress='" + otherAddress + '\'' +
                ", isAms='" + isAms + '\'' +
                ", cityCode='" + cityCode + '\'' +
                '}';
    }
}
