package com.cyvilin.magpie.event;

/**
 * 城市切换
 */
public class ECitySwitch {
}
