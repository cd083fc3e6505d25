/*
 * Reads the nearby-listings response body as text and has Gson build a BaseResponse holding a
 * List<NearHouseModel>; errors are dropped unless a subclass overrides onError.
 */
package com.cyvilin.magpie.okhttp.callback;

import com.cyvilin.magpie.model.BaseResponse;
import com.cyvilin.magpie.model.NearHouseModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 附近房源：响应体解析为 BaseResponse<List<NearHouseModel>>
 */
public abstract class NearHouseCallback extends Callback<BaseResponse<List<NearHouseModel>>> {

    @Override
    public BaseResponse<List<NearHouseModel>> parseNetworkResponse(Response response, int id) throws Exception {
        // The anonymous TypeToken keeps the list's element type at runtime, so Gson builds
        // NearHouseModel objects rather than plain maps.
        return GsonUtils.toObject(response.body().string(), new TypeToken<BaseResponse<List<NearHouseModel>>>() {
        }.getType());
    }

    /**
     * 默认不处理错误，子类可重写
     */
    @Override
    public void onError(Call call, Exception e, int id) {

    }
}
