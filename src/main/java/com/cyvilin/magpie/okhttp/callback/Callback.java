package com.cyvilin.magpie.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the callbacks HttpHelper takes. parseNetworkResponse runs on OkHttp's thread and turns a
 * successful response into T; onResponse, onError and inProgress run on the main thread. An
 * exception thrown while parsing reaches onError.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * 下载进度，progress 0~1（总长未知时为0）
     */
    public void inProgress(float progress, long total, int id) {

    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
