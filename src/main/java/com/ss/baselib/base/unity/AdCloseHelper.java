package com.ss.baselib.base.unity;

import com.ss.baselib.base.ad.common.adListener.AdCloseListener;
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener;

public final class AdCloseHelper {

    /**
     * Hand the close result to the listener; a null listener is ignored.
     */
    public static void closeAd(boolean adLoaded, String entrance, AdCloseListener listener){
        if (listener != null) {
            listener.adClose(adLoaded);
        }
    }

    /**
     * A shown rewarded ad counts as one reward.
     */
    public static void closeRewardAd(boolean adLoaded, String entrance, RewardAdCloseListener listener){
        if (listener != null) {
            listener.adClose(adLoaded, adLoaded ? 1 : 0);
        }
    }
}
