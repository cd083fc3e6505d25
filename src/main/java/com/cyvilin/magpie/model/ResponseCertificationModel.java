/*
 * Holds five Serializable strings: credential number and type, auth time and type, and user name.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;

public class ResponseCertificationModel implements Serializable {

    public String credentialsNo;
    public String authTime;
    public String authType;
    public String credentialsType;
    public String userName;
}
