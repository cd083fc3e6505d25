/*
 * Fragment contract: root view, status bar and data setup, login and authentication checks,
 * loading indicator.
 */
package com.cyvilin.magpie.interf;

import android.view.View;

/**
 * 基础Fragment需要实现的接口
 *
 */
public interface BaseFragmentInterface {
    void initView(View v);

    void initStatusBar();

    void initData();

    boolean isLogin();

    boolean isAuthentication();

    void showLoading();

    void hideLoading();

}
