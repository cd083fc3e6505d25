/*
 * Maps the asset-side confirmation check onto two calls of the given CheckPropertyInterface: the
 * body is parsed with Gson, and onError or onResponse then picks waitConfirm or propertyTimeout.
 */
package com.cyvilin.magpie.okhttp.callback;

import com.cyvilin.magpie.interf.CheckPropertyInterface;
import com.cyvilin.magpie.model.BaseResponse;
import com.cyvilin.magpie.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 资产方确认检查：success 为 true 时等待确认（waitConfirm），其余回答和请求失败都按确认超时处理
 * （propertyTimeout）
 */
public class CheckPropertyCallback extends Callback<BaseResponse<Object>> {

    private final CheckPropertyInterface mCheckProperty;

    public CheckPropertyCallback(CheckPropertyInterface checkProperty) {
        mCheckProperty = checkProperty;
    }

    @Override
    public BaseResponse<Object> parseNetworkResponse(Response response, int id) throws Exception {
        // The anonymous TypeToken subclass keeps the generic type that erasure would drop.
        return GsonUtils.toObject(response.body().string(), new TypeToken<BaseResponse<Object>>() {
        }.getType());
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        mCheckProperty.propertyTimeout();
    }

    @Override
    public void onResponse(BaseResponse<Object> response, int id) {
        // A null parse result is treated like success being false, so every answer still ends in
        // one of the two interface calls.
        if (response != null && response.success) {
            mCheckProperty.waitConfirm();
        } else {
            mCheckProperty.propertyTimeout();
        }
    }
}
