/*
 * Receives the latest version record and whether its code exceeds the installed one.
 */
package com.cyvilin.magpie.update;

public interface UpdateManagerListener {
    void onUpdateAvailable(UpdateBean.AppBean appBean, boolean isNeedUpdate);
}
