package com.cyvilin.magpie.interf;

/**
 * tabLayout设置界面标题
 *
 */
public interface FragmentListener {
    //刷新标题
    void setTitle(String title);
}
