/*
 * A code and name pair of strings, with no behaviour.
 */
package com.cyvilin.magpie.model;

public class CancelRepairModel {
    public String code;
    public String name;
}
