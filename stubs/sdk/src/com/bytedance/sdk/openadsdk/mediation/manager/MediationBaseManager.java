// Stand-in for the CSJ (Pangle) ad SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * The mediation side of a loaded ad: which network's bid was shown, and at what eCPM. Null until
 * the ad is shown.
 */
public class MediationBaseManager {
    private MediationAdEcpmInfo showEcpm;

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public void setShowEcpm(MediationAdEcpmInfo info) {
        showEcpm = info;
    }
}
