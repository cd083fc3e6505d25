/*
 * Serializable result of a successful signing: a contract id and a time limit.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;

public class SignSuccessModel implements Serializable{
    public String contractId;
    public String limitTime;
}
