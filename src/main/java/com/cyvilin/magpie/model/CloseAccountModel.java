/*
 * Carries baseId and the reason text, both as strings.
 */
package com.cyvilin.magpie.model;

/**
 * 注销账户 post对象
 */

public class CloseAccountModel {
    public String baseId;
    public String reason;
}
