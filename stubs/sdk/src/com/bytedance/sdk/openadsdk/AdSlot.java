// Stand-in for the CSJ (Pangle) ad SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.openadsdk;

/**
 * An ad request: the code id picks the slot. User id, orientation, ext and load type only shape
 * how a real ad is served and shown, so this stand-in keeps none of them.
 */
public class AdSlot {
    private String codeId;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setExt(String ext) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
