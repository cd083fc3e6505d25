/*
 * Section contract: build a view, fill it with data, set its visibility.
 */
package com.cyvilin.magpie.view.repairs_details_view;

import android.view.View;

/**
 * 报修详情内的View
 */
public interface RepairsDetailView<T> {

    View createView();
    void setData(T t);
    void setVisibility(int visibility);

}
