// Stand-in for AppLovin MAX's MaxAd (the SDK is not served): the ad that a load answered with.
package com.applovin.mediation;

/**
 * Here a class; AppLovin MAX declares MaxAd an interface.
 */
public class MaxAd {
    private final String adUnitId;
    private final String networkName;
    private final double revenue;

    public MaxAd(String adUnitId, String networkName, double revenue) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.revenue = revenue;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public double getRevenue() {
        return revenue;
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", networkName=" + networkName
                + ", thirdPartyAdPlacementId=" + adUnitId + "_placement, revenue=" + revenue + "}";
    }
}
