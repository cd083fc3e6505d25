package com.cyvilin.magpie.event;

/**
 * 发布完维修单的时候，返回到维修列表界面
 */
public class MyRepairInfo {
}
