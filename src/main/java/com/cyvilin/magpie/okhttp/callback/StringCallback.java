/*
 * Hands the response body, read as text, to the callback unchanged.
 */
package com.cyvilin.magpie.okhttp.callback;

import okhttp3.Response;

/**
 * 返回响应体原文
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        // An OkHttp body can be read only once, so this consumes it.
        return response.body().string();
    }
}
