/*
 * Builds OkHttp requests for GET, DELETE, form, multipart and JSON posts, and passes each one
 * through send. send adds the Authorization header, tags the call and enqueues it on one shared
 * client. Each response is parsed on OkHttp's worker thread by the callback's
 * parseNetworkResponse; only onResponse and onError are posted to the main thread. The multipart
 * and download helpers pass a null tag, so they are not tied to any caller's tag.
 */
package com.cyvilin.magpie.api;

import android.os.Handler;
import android.os.Looper;

import com.cyvilin.magpie.okhttp.callback.Callback;
import com.cyvilin.magpie.okhttp.callback.FileCallBack;
import com.cyvilin.magpie.okhttp.callback.GraphValidateCodeCallBack;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP layer over OkHttp. Addresses go through HostManager.getUrl, so a path starting
 * with "/" reaches the app's server and a full URL is sent as given. The first argument is a tag:
 * cancelRequest(tag) cancels that tag's calls, and a cancelled call gets no callback. The logged-in
 * token goes in the Authorization header. Callbacks run on the main thread; a status other than
 * 2xx reaches onError with a message ending in "code:" and the status, which StringUtils.isHttp404
 * reads.
 */
public class HttpHelper {

    /**
     * JSON bodies declare UTF-8; file parts go as raw octet-stream.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    /**
     * Created lazily in getInstance, which is synchronized so that concurrent first calls share
     * one instance.
     */
    private static HttpHelper sInstance;

    /**
     * A single client carries every request, so its dispatcher holds every call that cancelRequest
     * scans.
     */
    private final OkHttpClient mClient = new OkHttpClient();

    public static synchronized HttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new HttpHelper();
        }
        return sInstance;
    }

    /**
     * 取消tag发出的请求
     */
    public void cancelRequest(Object tag) {
        // Takes a snapshot of queued and then running calls; calls enqueued after this point are
        // not touched.
        List<Call> calls = new ArrayList<>(mClient.dispatcher().queuedCalls());
        calls.addAll(mClient.dispatcher().runningCalls());
        for (Call call : calls) {
            // Tags are compared by identity, so the caller must pass the same object it sent with.
            // A null tag cancels nothing.
            if (tag != null && tag == call.request().tag()) {
                call.cancel();
            }
        }
    }

    /**
     * GET，params 作为查询参数（可为空）
     */
    public static <T> void get(Object tag, String url, int id, Map<String, String> params, Callback<T> callback) {
        // HttpUrl.get throws IllegalArgumentException if the resolved address is not an http or
        // https URL, here on the caller's thread and before any callback.
        HttpUrl.Builder builder = HttpUrl.get(HostManager.getUrl(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        send(tag, new Request.Builder().url(builder.build()), null, id, callback);
    }

    /**
     * DELETE；token 不为空时替代登录的token
     */
    public static <T> void del(Object tag, String url, int id, String token, Callback<T> callback) {
        // A non-empty token replaces the logged-in token for this call only; send falls back to
        // AccountUtils.getToken when the token is null or empty.
        send(tag, new Request.Builder().url(HostManager.getUrl(url)).delete(), token, id, callback);
    }

    /**
     * POST 表单
     */
    public static <T> void postForm(Object tag, String url, int id, Map<String, String> params, Callback<T> callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null value are dropped, not sent; for example {a:"1", b:null}
                // posts only a=1.
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        send(tag, post(url, body.build()), null, id, callback);
    }

    /**
     * POST multipart，单个文件放在 fileField 下
     */
    public static <T> void postForm(String url, int id, String fileField, File file, Map<String, String> params, Callback<T> callback) {
        MultipartBody.Builder body = multipart(params);
        // The part takes the file's own name as its filename, and the file is read when the body
        // is written out.
        body.addFormDataPart(fileField, file.getName(), RequestBody.create(STREAM, file));
        send(null, post(url, body.build()), null, id, callback);
    }

    /**
     * POST multipart，每个文件（键为文件名）都放在 fileField 下
     */
    public static <T> void postForms(String url, int id, String fileField, Map<String, File> files, Map<String, String> params, Callback<T> callback) {
        MultipartBody.Builder body = multipart(params);
        // Each map key becomes a part's filename, and all parts share fileField; two entries give
        // two parts with that name.
        for (Map.Entry<String, File> entry : files.entrySet()) {
            body.addFormDataPart(fileField, entry.getKey(), RequestBody.create(STREAM, entry.getValue()));
        }
        send(null, post(url, body.build()), null, id, callback);
    }

    /**
     * POST JSON
     */
    public static <T> void postJson(Object tag, String url, int id, String json, Callback<T> callback) {
        // A null json is sent as an empty body, since RequestBody.create would fail on a null
        // string.
        send(tag, post(url, RequestBody.create(JSON, json == null ? "" : json)), null, id, callback);
    }

    /**
     * GET 下载文件
     */
    public static void downloadFile(String url, int id, FileCallBack callback) {
        get(null, url, id, null, callback);
    }

    /**
     * POST JSON 下载文件
     */
    public static void downloadFilePost(String url, int id, String json, FileCallBack callback) {
        // The result type comes from the callback's parseNetworkResponse, not from this helper.
        postJson(null, url, id, json, callback);
    }

    /**
     * POST JSON 获取图形验证码
     */
    public static void downloadGraphValidateFilePost(String url, int id, String json, GraphValidateCodeCallBack callback) {
        postJson(null, url, id, json, callback);
    }

    private static Request.Builder post(String url, RequestBody body) {
        return new Request.Builder().url(HostManager.getUrl(url)).post(body);
    }

    private static MultipartBody.Builder multipart(Map<String, String> params) {
        // FORM makes the body multipart/form-data; params with null values are skipped, as in the
        // form post.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        return body;
    }

    private static <T> void send(Object tag, Request.Builder builder, String token, int id, Callback<T> callback) {
        // An explicit token wins. Otherwise the stored login token is used, and if that is empty
        // too the request goes without Authorization.
        if (StringUtils.isEmpty(token)) {
            token = AccountUtils.getToken();
        }
        if (!StringUtils.isEmpty(token)) {
            builder.header("Authorization", token);
        }
        // builder.tag(tag) is what cancelRequest later matches, and enqueue runs the call on
        // OkHttp's dispatcher threads.
        getInstance().mClient.newCall(builder.tag(tag).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnMain(call, () -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A status outside 2xx becomes an IOException; a 404 reaches onError as
                    // "request failed, response code:404".
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code:" + response.code());
                    }
                    // Parsing happens here on the worker thread, so the callback reads the body
                    // before the finally block closes it.
                    T result = callback.parseNetworkResponse(response, id);
                    runOnMain(call, () -> callback.onResponse(result, id));
                } catch (Exception e) {
                    // Any exception from parsing also ends in onError, so nothing escapes this
                    // worker callback.
                    runOnMain(call, () -> callback.onError(call, e, id));
                } finally {
                    // Runs on every path, including failed statuses and parse errors.
                    response.close();
                }
            }
        });
    }

    private static void runOnMain(Call call, Runnable runnable) {
        // The cancel check runs when the posted task executes, so a call cancelled between the
        // response and delivery still gets no callback.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!call.isCanceled()) {
                runnable.run();
            }
        });
    }
}
