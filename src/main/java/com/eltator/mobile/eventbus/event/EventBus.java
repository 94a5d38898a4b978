package com.eltator.mobile.eventbus.event;

/**
 * 事件总线，交给 de.greenrobot.event.EventBus（onEvent / onEventMainThread 等）
 */
public class EventBus {
    private static EventBus defaultInstance;

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new EventBus();
        }
        return defaultInstance;
    }

    public void register(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
