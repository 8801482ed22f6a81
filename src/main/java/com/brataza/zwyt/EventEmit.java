/*
 * Stateless bridge from the ad modules to EventBus; each ggRun call posts one event, which
 * EventBus delivers to subscribers registered for MessageEventBus.
 */
package com.brataza.zwyt;

import android.content.Context;
import android.util.ArrayMap;

import com.brataza.ui.MessageEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands the ad modules' results to the screens: each one is posted on EventBus as
 * MessageEventBus(typeName, data).
 */
public class EventEmit {
    /** The application context, set by the ad module. */
    public static Context myContext;

    public void ggRun(String typeName, ArrayMap<String, Object> data) {
        EventBus.getDefault().post(new MessageEventBus(typeName, data));
    }
}
