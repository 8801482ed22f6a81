/*
 * Holds one process-wide EventBus, built so that it neither logs nor posts a NoSubscriberEvent
 * when an event has no subscriber. register, unregister and sendEvent pass straight to it.
 * Subscribers here hear nothing posted on the default bus, and the reverse also holds.
 */
package com.brataza.ui.igo.duanju.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The drama module's own event bus, apart from the app's EventBus.getDefault().
 */
public class Bus {
    private static final Bus INSTANCE = new Bus();
    private final EventBus bus = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();

    public static Bus getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void sendEvent(Object event) {
        bus.post(event);
    }
}
