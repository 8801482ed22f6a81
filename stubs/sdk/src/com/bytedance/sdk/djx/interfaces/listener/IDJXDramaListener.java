// Stand-in for the short-drama (DJX) SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.djx.interfaces.listener;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Hears the drama player. The map of each call holds drama_id, title and index of the episode.
 */
public class IDJXDramaListener {
    /**
     * A view laid over the episode, or null for none.
     */
    public View createCustomView(ViewGroup parent, Map<String, Object> map) {
        return null;
    }

    /**
     * An episode was watched to its end.
     */
    public void onDJXVideoCompletion(Map<String, Object> map) {
    }
}
