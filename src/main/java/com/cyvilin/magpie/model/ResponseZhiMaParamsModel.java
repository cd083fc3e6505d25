/*
 * Serializable holder of five public strings, including a signature and parameters, with no logic
 * or checks.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;

public class ResponseZhiMaParamsModel implements Serializable {
    public String APPID;
    public String credentialsNo;
    public String params;
    public String sign;
    public String userName;
}
