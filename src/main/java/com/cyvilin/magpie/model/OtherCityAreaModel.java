/*
 * Describes an area with coordinates, a sort weight and spellings, plus an sqlist of BusinessBean
 * entries that share those coordinate and spelling fields but have no orderweight.
 */
package com.cyvilin.magpie.model;

import java.util.List;

public class OtherCityAreaModel {

    public String id;
    public String name;
    public double x;
    public double y;
    public int orderweight;
    public String spell;
    public String cnspell;

    public List<BusinessBean> sqlist;

    public static class BusinessBean{
        public String id;
        public String name;
        public double x;
        public double y;
        public String spell;
        public String cnspell;
    }
}
