/*
 * Callbacks for a dialog's left and right button clicks.
 */
package com.cyvilin.magpie.interf;

/**
 * dialog 点击事件
 *
 */

public interface CustomDialogOnClickListener {
    void leftClick();

    void rightClick();
}
