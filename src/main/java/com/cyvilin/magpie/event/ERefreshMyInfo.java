/*
 * Carries two boolean flags, login and refresh. Both are false until their setters are called,
 * because no constructor sets them.
 */
package com.cyvilin.magpie.event;

/**
 * 个人信息，登录和登出的时候改变
 */
public class ERefreshMyInfo {
    private boolean isLogin;

    public boolean isRefreshMy() {
        return isRefreshMy;
    }

    public void setRefreshMy(boolean refreshMy) {
        isRefreshMy = refreshMy;
    }

    private boolean isRefreshMy;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
