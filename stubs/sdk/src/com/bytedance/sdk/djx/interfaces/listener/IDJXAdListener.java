// Stand-in for the short-drama (DJX) SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

/**
 * Hears the unlock ads of the drama player. The map describes the locked episode.
 */
public class IDJXAdListener {
    public void onDJXAdShow(Map<String, Object> map) {
    }
}
