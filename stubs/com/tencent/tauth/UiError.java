package com.tencent.tauth;

/**
 * Stand-in for the QQ Connect SDK's UiError: the QQ share service can't be had here; it only lets
 * the project's code run.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
