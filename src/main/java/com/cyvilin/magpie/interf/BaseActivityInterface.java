/*
 * Screen contract: view and data setup, login and authentication checks, loading indicator.
 */
package com.cyvilin.magpie.interf;

/**
 * 全部Activity基础接口
 *
 */
public interface BaseActivityInterface {
    void initView();

    void initData();

    boolean isLogin();

    boolean isAuthentication();

    void showLoading();

    void hideLoading();

}
