/*
 * Reads the home-listings response body as text and has Gson build a BaseResponse<HomeHouseModel>
 * from it; errors are dropped unless a subclass overrides onError.
 */
package com.cyvilin.magpie.okhttp.callback;

import com.cyvilin.magpie.model.BaseResponse;
import com.cyvilin.magpie.model.HomeHouseModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页房源：响应体解析为 BaseResponse<HomeHouseModel>
 */
public abstract class HomeHouseCallback extends Callback<BaseResponse<HomeHouseModel>> {

    @Override
    public BaseResponse<HomeHouseModel> parseNetworkResponse(Response response, int id) throws Exception {
        // The anonymous TypeToken keeps the nested generic type at runtime for Gson.
        return GsonUtils.toObject(response.body().string(), new TypeToken<BaseResponse<HomeHouseModel>>() {
        }.getType());
    }

    /**
     * 默认不处理错误，子类可重写
     */
    @Override
    public void onError(Call call, Exception e, int id) {

    }
}
