package com.cyvilin.magpie.interf;

/**
 * map 筛选 重置操作
 *
 */
public interface MapFilterInterface {

    void reset();
}
