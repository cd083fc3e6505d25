package com.tencent.tauth;

/**
 * Stand-in for the QQ Connect SDK's IUiListener: the QQ share service can't be had here; it only
 * lets the project's code run.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
