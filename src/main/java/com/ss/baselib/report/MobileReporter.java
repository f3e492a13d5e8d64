/*
 * Builds the encrypted device payload: the Mobile object from StatisticsManager is turned into
 * JSON with one static Gson and then encrypted with DESUtils.
 */
package com.ss.baselib.report;

import com.google.gson.Gson;
import com.ss.baselib.base.stat.StatisticsManager;
import com.ss.baselib.base.stat.bean.Mobile;
import com.ss.baselib.base.stat.retrofit.encrypt.DESUtils;
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;

public class MobileReporter {
    private static Gson gson = new Gson();

    /**
     * Reads three attribution strings from shared preferences, each empty when unset, and writes
     * them onto the Mobile passed in, which changes that object.
     */
    private static void fillAttribution(Mobile mobile) {
        String adCampaign = SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_ADC, "");
        String mediaSource  = SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_MS, "");
        String cpiPrice = SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_CP, "");
        mobile.setAdCampaign(adCampaign);
        mobile.setMediaSource(mediaSource);
        mobile.setCpiPrice(cpiPrice);
    }

    public static String getEncryptedMobile() {
        Mobile mobile = StatisticsManager.getInstance().getmMobile();
        fillAttribution(mobile);
        String encryptedMobile = DESUtils.encrypt(gson.toJson(mobile));
        // A null from encrypt becomes an empty string, so callers never get null.
        return encryptedMobile != null ? encryptedMobile : "";
    }

    /**
     * Skips fillAttribution, so the attribution fields keep whatever values the object already
     * holds.
     */
    public static String getEncryptedMobileRaw() {
        Mobile mobile = StatisticsManager.getInstance().getmMobile();
        String encryptedMobile = DESUtils.encrypt(gson.toJson(mobile));
        return encryptedMobile != null ? encryptedMobile : "";
    }
}
