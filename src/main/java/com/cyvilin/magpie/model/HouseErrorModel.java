/*
 * One dictionary-backed entry: a numeric id plus a dictionary id and name.
 */
package com.cyvilin.magpie.model;

public class HouseErrorModel {

    public int id;
    public String dictId;
    public String dictName;



}
