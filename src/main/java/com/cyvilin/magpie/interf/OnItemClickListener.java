/*
 * Item click callback receiving the clicked view, its position and item.
 */
package com.cyvilin.magpie.interf;

import android.view.View;

/**
 * 列表点击事件
 *
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, final int position, T object);
}
