// Stand-in for AppLovin MAX's MaxRewardedAd (the SDK is not served): showAd plays displayed, video
// started, video completed, user rewarded and hidden, and uses the ad up.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends StubAd {
    /** The amount the next shown ad rewards; set by a test or run. */
    public static volatile int rewardAmount = 1;
    public static Activity currentActivity;
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        currentActivity = activity;
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public static void updateActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Every callback fires at once inside showAd, whereas in the SDK they follow the ad screen.
     */
    public void showAd(String customData) {
        MaxAd ad = takeAd();
        if (ad == null) {
            return;
        }
        MaxRewardedAdListener rewardedListener = (MaxRewardedAdListener) listener;
        rewardedListener.onAdDisplayed(ad);
        rewardedListener.onRewardedVideoStarted(ad);
        rewardedListener.onRewardedVideoCompleted(ad);
        rewardedListener.onUserRewarded(ad, new MaxReward(rewardAmount));
        rewardedListener.onAdHidden(ad);
    }
}
