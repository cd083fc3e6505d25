/*
 * Pairs a name with boxed Double x and y values, which can be null.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;

public class ResponseHotSearchModel implements Serializable {

    public Double x;
    public Double y;
    public String buscirName;
}
