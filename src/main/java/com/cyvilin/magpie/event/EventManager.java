/*
 * Static front for the library's default EventBus instance, so every caller shares one bus;
 * register checks isRegistered first, while unregister, isRegistered and post pass straight
 * through to that same bus.
 */
package com.cyvilin.magpie.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件总线（EventBus.getDefault()）
 */
public class EventManager {

    /**
     * 注册；已注册的不再重复注册（界面重建时 initView 等会再次调用）
     */
    public static void register(Object subscriber) {
        if (!isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
