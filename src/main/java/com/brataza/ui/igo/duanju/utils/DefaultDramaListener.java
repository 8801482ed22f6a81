/*
 * Only createCustomView and onDJXVideoCompletion are overridden; without a delegate no custom view
 * is made, and completion still posts.
 */
package com.brataza.ui.igo.duanju.utils;

import android.view.View;
import android.view.ViewGroup;

import com.brataza.ui.MessageEventBus;
import com.brataza.ui.igo.duanju.bean.DJAdBean;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Passes the drama player's calls on to the delegate and posts "短剧观看完毕" with the drama id and
 * episode when an episode was watched to its end.
 */
public class DefaultDramaListener extends IDJXDramaListener {
    private final IDJXDramaListener delegate;

    public DefaultDramaListener(IDJXDramaListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public View createCustomView(ViewGroup parent, Map<String, Object> map) {
        return delegate == null ? null : delegate.createCustomView(parent, map);
    }

    @Override
    public void onDJXVideoCompletion(Map<String, Object> map) {
        // The delegate runs first. Then the message goes to the app's default EventBus, not the
        // module Bus.
        if (delegate != null) delegate.onDJXVideoCompletion(map);
        // String.valueOf turns any drama_id object into text; index must be an Integer in the map.
        DJAdBean bean = new DJAdBean(String.valueOf(map.get("drama_id")), (Integer) map.get("index"));
        EventBus.getDefault().post(new MessageEventBus("短剧观看完毕", bean));
    }
}
