// Stand-in for AppLovin MAX's MaxInterstitialAd (the SDK is not served): showAd plays displayed,
// then hidden, and uses the ad up.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;

public class MaxInterstitialAd extends StubAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }

    public void showAd(String customData) {
        MaxAd ad = takeAd();
        if (ad == null) {
            return;
        }
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }
}
