/*
 * Receives the outcome of the APK download started by UpdateManager.
 */
package com.cyvilin.magpie.update;

import java.io.File;

public interface DownloadFileListener {
    void downloadFailed();

    void downloadSuccessful(File file);
}
