/*
 * Asks the server whether a contract should show the tenant confirmation or the list. The reply is
 * handed to the caller's CheckPropertyInterface through CheckPropertyCallback.
 */
package com.cyvilin.magpie.utils;

import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.interf.CheckPropertyInterface;
import com.cyvilin.magpie.okhttp.callback.CheckPropertyCallback;

/**
 * 查询是否显示租客确认或列表
 */
public class PropertyUtils {
    /**
     * Posts contractId to the tenant-confirm check; the answer reaches checkProperty through
     * CheckPropertyCallback.
     */
    public static void checkProperty(String contractId, final CheckPropertyInterface checkProperty) {
        // The URL is built by getTokenUrl from the IS_SHOW_CONFIRM_OR_LIST constant, and the JSON
        // body comes from HttpParams.getCheckPropertyDownload(contractId).
        HttpHelper.postJson(PropertyUtils.class,
                StringUtils.getTokenUrl(URLConstant.IS_SHOW_CONFIRM_OR_LIST),
                URLConstant.IS_SHOW_CONFIRM_OR_LIST_ID, HttpParams.getCheckPropertyDownload(contractId), new CheckPropertyCallback(checkProperty));

    }
}
