/*
 * Section contract: createView builds the view, then setData binds a model.
 */
package com.cyvilin.magpie.module;

import android.view.View;

public interface BaseHouseDetailModule<T> {

    //创建布局
    View createView();

    //布局赋值
    void setData(T model);

}
