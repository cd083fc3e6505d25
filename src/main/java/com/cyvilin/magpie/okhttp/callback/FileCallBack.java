/*
 * Saves a downloaded body to disk: parseNetworkResponse, on OkHttp's thread, hands the body to
 * saveFile, which streams it into the file and posts progress back to the main thread;
 * GraphValidateCodeCallBack reuses saveFile as well.
 */
package com.cyvilin.magpie.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件：响应体写入 destFileDir/destFileName（目录不存在时创建），写入时回调进度
 */
public abstract class FileCallBack extends Callback<File> {

    private final String mDestFileDir;
    private final String mDestFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        return saveFile(response.body(), mDestFileDir, mDestFileName, this, id);
    }

    /**
     * Writes the body to dir/name and posts progress to callback.inProgress on the main thread.
     */
    static File saveFile(ResponseBody body, String dir, String name, Callback<?> callback, int id) throws IOException {
        File fileDir = new File(dir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(fileDir, name);
        // contentLength is -1 when the length is unknown, and progress then stays 0 instead of
        // going negative.
        long total = body.contentLength();
        Handler handler = new Handler(Looper.getMainLooper());
        byte[] buffer = new byte[8192];
        long sum = 0;
        int len;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sum += len;
                // With a total of 16384 and full 8192-byte reads, progress goes 0.5 and then 1.0;
                // shorter reads simply give more steps.
                float progress = total > 0 ? sum * 1.0f / total : 0;
                // One post per chunk, and each post captures the value of its own iteration.
                handler.post(() -> callback.inProgress(progress, total, id));
            }
        }
        return file;
    }
}
