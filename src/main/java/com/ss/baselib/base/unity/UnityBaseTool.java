/*
 * Static getters and setters that the Unity side calls for attribution fields, language, country,
 * install age, version and time zone. Most read strings from SharedPreferencesDataManager with ""
 * as the default; the rest delegate to StatAppUtil, AppUtils, ShotConfigManager or
 * StatisticsManager.
 */
package com.ss.baselib.base.unity;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.ss.baselib.base.netConfig.ShotConfigManager;
import com.ss.baselib.base.stat.StatisticsManager;
import com.ss.baselib.base.stat.TagConst;
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.ss.baselib.base.stat.util.StatAppUtil;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.LogUtil;

import java.util.TimeZone;

public class UnityBaseTool {
    @Keep
    public static boolean isBonusShow() {
        // Logs the flag from ShotConfigManager before returning it.
        boolean bon = ShotConfigManager.getInstance().isBonusShow();
        LogUtil.e(TagConst.SHOT,"isBonusShow:"+bon);
        return bon;
    }

    public static String lang() {
        return AppUtils.getLanguage();
    }

    public static String mediaSource() {
        return SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_MS, "");
    }

    public static String adSet() {
        return SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_AD_SET_ID, "");
    }

    public static String adCreativeId() {
        return SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_AD_CREAVIVE_ID, "");
    }

    public static String country() {
        // The SIM-based default is computed on every call, even when a stored country exists,
        // because Java evaluates arguments before the call.
        return SharedPreferencesDataManager.getInstance().getString(
                SharedPreferencesDataManager.KEY_USER_COUNTRY, StatAppUtil.getSimCountry(AppUtils.getAppContext()));
    }

    public static String gaid() {
        return SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_GAID, "");
    }

    public static void statEvent(String name, String keyName, String value, String paramJson) {
        // Forwards the event to StatisticsManager with the second and fourth arguments left null.
        StatisticsManager.setStatWithInfo(name,null, keyName,null,value, paramJson);
    }

    public static int installDays() {
        // Returns the 1-based count of 24-hour blocks since first open, as computed by
        // StatAppUtil.getInstallDays.
        return StatAppUtil.getInstallDays();
    }

    public static String mobileId() {
        return SharedPreferencesDataManager.getInstance().getUUID();
    }

    public static String adGroup() {
        // Always returns the empty string; no stored value backs it.
        return "";
    }

    public static String adCampaign() {
        return SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_ADC, "");
    }

    public static String getMobileJson(){
        // Serializes the StatisticsManager mobile object to JSON with a fresh Gson instance.
        return new Gson().toJson(StatisticsManager.getInstance().getmMobile());
    }

    public static String appVersionName() {
        return StatAppUtil.getVersionName(AppUtils.getAppContext());
    }

    public static int appVersion() {
        return StatAppUtil.getVersionCode(AppUtils.getAppContext());
    }

    public static void setTimeZone(String timeZone) {
        // The stored ID is what getTimeZone returns and what UnityTool.getLocalTimeStamp uses.
        SharedPreferencesDataManager.getInstance().putString(SharedPreferencesDataManager.KEY_TIMEZONE,timeZone);
    }

    public static String getTimeZone() {
        return SharedPreferencesDataManager.getInstance()
                .getString(SharedPreferencesDataManager.KEY_TIMEZONE, TimeZone.getDefault().getID());
    }

}
