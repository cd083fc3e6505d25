package com.cyvilin.magpie.model.house;

/**
 * dictCode is int and reads 0 when unset. The sample's dictSort and dictType have no matching
 * field.
 */
public class HouseTagBean {


    /**
     * dictCode : 12
     * dictSort : 1
     * dictLabel : 一次性签约
     * dictValue : YCXQY
     * dictType : recommen_term
     */

    public int dictCode;
    public String dictLabel;
    public String dictValue;

}
