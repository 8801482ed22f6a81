// Stand-in for the short-drama (DJX) SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.djx.model;

/**
 * The app's answer to an unlock request: unlock lockSet episodes, or cancel. The ad method is the
 * only one this stand-in has, so the method, price and mode are taken and not kept.
 */
public class DJXDramaUnlockInfo {
    private final int lockSet;
    private final boolean cancelUnlock;

    public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod method, boolean cancelUnlock, String price, boolean continuous, DJXUnlockModeType modeType) {
        this.lockSet = lockSet;
        this.cancelUnlock = cancelUnlock;
    }

    public int getLockSet() {
        return lockSet;
    }

    public boolean isCancelUnlock() {
        return cancelUnlock;
    }
}
