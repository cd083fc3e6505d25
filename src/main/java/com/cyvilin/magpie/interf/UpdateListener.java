package com.cyvilin.magpie.interf;

public interface UpdateListener<T> {

    /**
     * 刷新数据后的回调
     *
     * @param t         list
     * @param selectPos 当前位置
     * @param pageTag   当前页面标识
     */
    void setImageList(T t, int selectPos, int pageTag);
}
