/*
 * Helpers for files on disk: an existence check that treats any exception as absence, a Uri
 * builder that picks a FileProvider content Uri or a plain file Uri by SDK level, and a delete
 * that removes a file or a directory with its direct children.
 */
package com.cyvilin.magpie.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtils {

    public static boolean hasFile(File file) {
        // When exists() throws, for example a SecurityException, the method returns false instead
        // of passing the exception on.
        try {
            boolean exists = file.exists();
            if (!exists) return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 获取文件的 Uri，SDK 23 以上通过 fileProvider 创建 content 类型的 Uri
     */
    public static Uri getUri(Context mContext, File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT > 23){
            // The authority string must equal the one the FileProvider is registered under, and
            // the file must lie in its configured paths, or getUriForFile throws
            // IllegalArgumentException.
            fileUri = FileProvider.getUriForFile(mContext, "com.cyvilin.xiangyucustomer.file_provider", file);
        }else {
            fileUri = Uri.fromFile(file);
        }
        LogUtil.e("cq", fileUri.toString());
        return fileUri;
    }

    /**
     * 删除文件或文件夹
     * @param sPath
     * @return
     */
    public static boolean deleteFile(String sPath) {
        boolean flag = false;
        File file = new File(sPath);
        // 路径存在则进行删除
        if (file.exists()) {
            if (file.isFile()) {
                flag = file.delete();
                if(flag == true) {
                    LogUtil.e("cq","删除单个文件成功");
                }
                return flag;
            } else {
                File[] files = file.listFiles();
                if (files == null) {
                    return false;
                }
                // Only one level is removed: a child that is itself a non-empty directory fails
                // delete(), and the method returns false with the earlier children already gone.
                for (File file1 : files) {
                    flag = file1.delete();
                    if(flag == false) {
                        return false;
                    }
                }
                return file.delete();
            }
        } else {
            return false;
        }
    }
}
