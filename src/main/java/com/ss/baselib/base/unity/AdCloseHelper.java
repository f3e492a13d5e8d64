package com.ss.baselib.base.unity;

import com.ss.baselib.base.ad.common.adListener.AdCloseListener;
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener;

public final class AdCloseHelper {

    /**
     * Both methods do nothing; listeners passed here are never called.
     */
    public static void closeAd(boolean adLoaded, String entrance, AdCloseListener listener){

    }

    public static void closeRewardAd(boolean adLoaded, String entrance, RewardAdCloseListener listener){

    }
}
