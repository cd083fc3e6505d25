package com.cyvilin.magpie.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for view holders that fill themselves from one item. Adapters call bindHolder from
 * onBindViewHolder with the item of that row.
 *
 * @param <T> the item type the holder shows
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据
     *
     * @param data 当前行的数据
     */
    public abstract void bindHolder(T data);
}
