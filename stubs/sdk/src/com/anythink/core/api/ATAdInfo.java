// Stand-in for the Taku (TopOn) ad SDK, written from the app's calls; not the vendor's code.
package com.anythink.core.api;

/**
 * What a shown ad earned: the network that filled it and its eCPM (revenue per thousand shows).
 */
public class ATAdInfo {
    private final int networkFirmId;
    private final String networkPlacementId;
    private final double ecpm;

    public ATAdInfo(int networkFirmId, String networkPlacementId, double ecpm) {
        this.networkFirmId = networkFirmId;
        this.networkPlacementId = networkPlacementId;
        this.ecpm = ecpm;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String getCurrency() {
        // Fixed here, while the Taku SDK reports the currency its developer account is set to.
        return "RMB";
    }

    public double getEcpm() {
        return ecpm;
    }

    /** One show's share of the eCPM. */
    public double getPublisherRevenue() {
        return ecpm / 1000;
    }

    @Override
    public String toString() {
        return "ATAdInfo{networkFirmId=" + networkFirmId + ", networkPlacementId=" + networkPlacementId + ", ecpm=" + ecpm + "}";
    }
}
