// Stand-in for the loading part of AppLovin MAX's full-screen and banner ads (the SDK is not
// served): a load answers on the main looper with an ad, or with a failure while failLoads is set.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public abstract class StubAd {
    /** Set by a test or run: every load then fails with onAdLoadFailed. */
    public static volatile boolean failLoads = false;
    public static final String NETWORK_NAME = "AppLovin";
    public static final double REVENUE = 0.0125;

    final String adUnitId;
    final Handler main = new Handler(Looper.getMainLooper());
    MaxAdListener listener;
    MaxAd loadedAd;

    StubAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void loadAd() {
        main.post(() -> {
            if (failLoads) {
                loadedAd = null;
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
            } else {
                loadedAd = new MaxAd(adUnitId, NETWORK_NAME, REVENUE);
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    /** Takes the loaded ad for a show: it is used up. */
    MaxAd takeAd() {
        MaxAd ad = loadedAd;
        loadedAd = null;
        return ad;
    }
}
