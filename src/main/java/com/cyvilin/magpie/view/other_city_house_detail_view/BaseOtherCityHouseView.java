/*
 * Contract for detail-page sections: build the layout once, then bind a data bean.
 */
package com.cyvilin.magpie.view.other_city_house_detail_view;

import android.content.Context;

public interface BaseOtherCityHouseView<T> {
    void initView(Context context);

    void setData(T dataBean);
}
