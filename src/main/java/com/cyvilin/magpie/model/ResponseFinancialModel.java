/*
 * Carries three strings (status, data and sign) as one Serializable value.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;

/**
 * 财金
 */
public class ResponseFinancialModel implements Serializable {

    public String status;
    public String data;
    public String sign;


}
