/*
 * Only onDJXAdShow is overridden: it logs the ad map and then forwards it. Other ad callbacks
 * never reach the delegate, and a null delegate just means the map is logged.
 */
package com.brataza.ui.igo.duanju.utils;

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;

import java.util.Map;

/**
 * Logs the drama player's unlock ads and passes them on to the delegate, if any.
 */
public class DefaultAdListener extends IDJXAdListener {
    private final IDJXAdListener delegate;

    public DefaultAdListener(IDJXAdListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDJXAdShow(Map<String, Object> map) {
        DemoLog.d("DefaultAdListener", "onDJXAdShow: " + map);
        if (delegate != null) delegate.onDJXAdShow(map);
    }
}
