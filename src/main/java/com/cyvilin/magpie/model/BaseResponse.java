/*
 * Generic envelope: code, error text and success flag around a payload of type T.
 */
package com.cyvilin.magpie.model;

/**
 * 基础整合响应
 */

public class BaseResponse<T> {
    public String code;
    public String error;
    public T data;
    public boolean success;
}
