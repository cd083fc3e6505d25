/*
 * Sorts the captcha response by content type and returns either the saved image File or an error
 * message String, so a subclass's onResponse receives Object and must tell the two apart.
 */
package com.cyvilin.magpie.okhttp.callback;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图形验证码：图片响应写入 destFileDir/destFileName 并返回 File；JSON 或文本响应是服务器的错误，
 * 返回其 "error"（否则 "msg"）的文字，没有文字时返回 null
 */
public abstract class GraphValidateCodeCallBack extends Callback<Object> {

    private final String mDestFileDir;
    private final String mDestFileName;

    public GraphValidateCodeCallBack(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        ResponseBody body = response.body();
        MediaType type = body.contentType();
        // image/png goes to the file; text/plain or application/json is read as text; a body with
        // no content type is also saved as a file.
        if (type == null || !("text".equals(type.type()) || "json".equals(type.subtype()))) {
            return FileCallBack.saveFile(body, mDestFileDir, mDestFileName, this, id);
        }
        String text = body.string();
        String msg;
        try {
            JSONObject jsonObject = new JSONObject(text);
            msg = jsonObject.optString("error");
            if (msg.isEmpty()) {
                msg = jsonObject.optString("msg");
            }
        } catch (JSONException e) {
            // A body that is not JSON becomes the message itself.
            msg = text;
        }
        return msg.isEmpty() ? null : msg;
    }
}
