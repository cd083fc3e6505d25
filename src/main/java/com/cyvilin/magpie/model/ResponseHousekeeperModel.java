/*
 * Holds three Serializable strings: head picture, mobile number and user name.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;

public class ResponseHousekeeperModel implements Serializable {
    public String headPic;
    public String mobile;
    public String userName;
}
