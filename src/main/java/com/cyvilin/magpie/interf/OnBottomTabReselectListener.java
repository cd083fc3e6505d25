/*
 * Callback fired when the already selected bottom tab is tapped again.
 */
package com.cyvilin.magpie.interf;

/**
 * 底部TabLayout二次点击
 *
 */
public interface OnBottomTabReselectListener {
    void onTabReselect();
}
