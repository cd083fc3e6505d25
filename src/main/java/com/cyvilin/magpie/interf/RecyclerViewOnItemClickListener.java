/*
 * Item click callback receiving the clicked item and its position.
 */
package com.cyvilin.magpie.interf;

/**
 * recyclerView 条目点击监听
 *
 */
public interface RecyclerViewOnItemClickListener<T> {

    void onItemClick(T bean, int position);
}
