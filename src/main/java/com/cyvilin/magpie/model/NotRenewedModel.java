/*
 * Pairs a code with a name, both strings.
 */
package com.cyvilin.magpie.model;

public class NotRenewedModel {

    public String code;
    public String name;
}
