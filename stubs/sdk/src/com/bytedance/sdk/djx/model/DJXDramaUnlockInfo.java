// Stand-in for the short-drama (DJX) SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.djx.model;

/**
 * The app's answer to an unlock request: unlock lockSet episodes of the drama by this method.
 */
public class DJXDramaUnlockInfo {
    private final long dramaId;
    private final int lockSet;
    private final DJXDramaUnlockMethod method;
    private final boolean cancelUnlock;
    private final String price;
    private final boolean continuous;
    private final DJXUnlockModeType modeType;

    public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod method, boolean cancelUnlock, String price, boolean continuous, DJXUnlockModeType modeType) {
        this.dramaId = dramaId;
        this.lockSet = lockSet;
        this.method = method;
        this.cancelUnlock = cancelUnlock;
        this.price = price;
        this.continuous = continuous;
        this.modeType = modeType;
    }

    public int getLockSet() {
        return lockSet;
    }

    public boolean isCancelUnlock() {
        return cancelUnlock;
    }

    @Override
    public String toString() {
        return "DJXDramaUnlockInfo{dramaId=" + dramaId + ", lockSet=" + lockSet + ", method=" + method + ", cancelUnlock=" + cancelUnlock
                + ", price=" + price + ", continuous=" + continuous + ", modeType=" + modeType + "}";
    }
}
