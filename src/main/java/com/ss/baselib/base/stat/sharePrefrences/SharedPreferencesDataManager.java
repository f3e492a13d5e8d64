/*
 * Keeps statistics, identity and attribution data in its own private SharedPreferences file behind
 * a lazily created singleton. initFirstData is meant to run at startup: it records the
 * first-install version code and, on the very first open, the open flag and time and a FIRST_OPEN
 * event, then on every call reports APP_START and INSTALL_DAYS through StatisticsManager. Hashed
 * device and MAC identifiers are computed once and cached, and getUUID chooses between a stored
 * hashed UUID and the Android ID by the first-install version. Generic put methods use apply,
 * while the version-code setters use commit and block until written.
 */
package com.ss.baselib.base.stat.sharePrefrences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.stat.StatisticsManager;
import com.ss.baselib.base.stat.TagConst;
import com.ss.baselib.base.stat.bean.StatEvent;
import com.ss.baselib.base.stat.util.Machine;
import com.ss.baselib.base.stat.util.StatAppUtil;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.LogUtil;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/***
 * 用于保存统计相关内容的
 */

public class SharedPreferencesDataManager {

    // config文件名
    public static final String SHAREDPREFERENCES_FILE_NAME = "sharedpreferences_file_name";

    public static final String TRANS_COUNT = "trans_count";

    // 用户是否获取过服务端投放配置
    public static final String IS_GET_SERVER_CAMPAIGN = "is_get_server_campaign";

    // 用户是否获取过tenjin投放回调
    public static final String IS_GET_TENJIN_CALLBACK = "is_get_tenjin_callback";

    // 静态变量，用于存放SharedPreferencesDataManager实例。
    private static SharedPreferencesDataManager sInstance;

    /**
     * Read by getUserId, which returns 0 when nothing is stored.
     */
    public static final String KEY_USER_ID = "key_user_id";

    /**
     * Read by getUserToken, which returns an empty string when nothing is stored.
     */
    public static final String KEY_USER_TOKEN = "key_user_token";

    private Context mContext;

    // 首开时间
    public static final String KEY_FIRST_OPEN_TIME = "key_first_open_time";

    // 是否首次打开application
    public static final String KEY_FIRST_OPEN = "key_first_open";

    // 首开版本号
    public static final String KEY_FIRST_INSTALL_CODE = "key_first_install_code";

    // 各版本号首次时间的键前缀
    private static final String KEY_FIRST_TIME_FROM_VERSION_CODE = "key_first_time_from_version_code";

    // 最後版本号
    private static final String KEY_VERSION_CODE = "key_version_code";

    // 用于访问SharedPreferences文件的对象。
    private SharedPreferences mPreference;

    //上回第三方AB test的用户ID
    public static final String KEY_LAST_ABTEST_SERVER_ID = "key_last_abtest_server_id";

    // 是否需要获取GAID
    public static final String KEY_EVER_TRY_GET_GAID = "key_ever_try_get_gaid";

    public static final String SHOT_AGENT_CODE = "shot_agent_code";
    public static final String SHOT_SHARE_LINK = "shot_share_link";
    public static final String SHOT_GAID = "shot_gaid";
    public static final String SHOT_MS = "shot_ms";
    public static final String SHOT_ADC = "shot_adc";
    public static final String SHOT_BONUS_SHOW = "shot_bonus_show";
    public static final String SHOT_LEVEL_CONFIG = "shot_level_config";
    public static final String SHOT_CP = "shot_cp";
    // 广告投放配置
    public static final String SHOT_AD_PROB_CONFIG = "shot_ad_prob_config";
    // 是否是首次安装
    public static final String SHOT_AD_IS_FIRST_INSTALL = "shot_ad_is_first_install";
    // 广告活动ID
    public static final String SHOT_AD_CAMPAIGN_ID = "shot_ad_campaign_id";
    // 广告系列ID
    public static final String SHOT_AD_SET_ID = "shot_ad_set_id";
    // 广告创意ID
    public static final String SHOT_AD_CREAVIVE_ID = "shot_ad_creavive_id";
    // 站点ID
    public static final String SHOT_AD_SITE_ID = "shot_ad_site_id";

    public static final String KEY_IP_COUNTRY_CODE = "key_ip_country_code";

    public static final String KEY_NET_TIMESTAMP = "key_net_timestamp";

    public static final String KEY_LOCAL_TIMESTAMP = "key_local_timestamp";

    public static final String KEY_IS_UPLOAD_ATTRIBUTION =
            "key_is_upload_attribution";

    public static final String KEY_FIRST_OPEN_FOR_OPENAD = "key_first_open_for_openad";

    public static final String KEY_USER_COUNTRY = "key_user_country";

    public static final String KEY_MAC = "keu_mac";

    public static final String KEY_ANDROID_ID = "key_android_id";

    public static final String KEY_IMEI = "key_imei";

    /**
     * Cache for getImeiMd5; empty or missing means the hash has not been computed yet.
     */
    public static final String KEY_IMEI_MD5 = "key_imei_md5";

    public static final String KEY_MAC_MD5 = "key_mac_md5";

    /**
     * Written by saveUUID and returned by getUUID for installs from new enough versions.
     */
    public static final String KEY_USER_UUID = "key_user_uuid";

    public static final String KEY_USER_OAID = "key_user_oaid";

    public static final String KEY_TIMEZONE = "key_timezone";

    public static final String KEY_USER_DATA = "key_user_data";

    public static final String KEY_GDPR_AGREE = "key_gdpr_agree";

    // 当前展示评星的时间计数点
    public static final String KEY_RATE_PRE_SHOW_TIME = "key_rate_pre_show_time";

    // 是否应该展示评星
    public static final String KEY_RATE_SHOULD_SHOW = "key_rate_should_show";

    // 评星展示次数
    public static final String KEY_RATE_SHOW_TIMES = "key_rate_show_times";

    private SharedPreferencesDataManager() {
        mContext = AppUtils.getAppContext();
        mPreference = mContext.getSharedPreferences(SHAREDPREFERENCES_FILE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * The first-open branch runs only while KEY_FIRST_OPEN is still false, then sets it, so
     * FIRST_OPEN is sent once per data file; APP_START and INSTALL_DAYS are sent on every call.
     */
    private void checkFirstOpen() {
        if (!hadOpenBefore()) {
            getInstance().putBoolean(KEY_FIRST_OPEN, true);
            getInstance().putLong(KEY_FIRST_OPEN_TIME, System.currentTimeMillis());
            // On first open this overwrites any stored install code with the running version, via
            // apply.
            getInstance().putInt(KEY_FIRST_INSTALL_CODE, AppUtils.getVersionCode(mContext));
            StatisticsManager.setStatWithInfo(StatEvent.FIRST_OPEN, null, null, null);
        }
        StatisticsManager.setStatWithInfo(StatEvent.APP_START, null, null, null);
        // The install-day count is sent as text in the last argument, for example 3 becomes the
        // string 3.
        StatisticsManager.setStatWithInfo(StatEvent.INSTALL_DAYS, null, null, StatAppUtil.getInstallDays() + "");
    }

    public static synchronized SharedPreferencesDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreferencesDataManager();
        }

        return sInstance;
    }

    /**
     * 获得保存的布尔值
     *
     * @param defaultValue 默认值
     */
    public boolean getBoolean(final String key, boolean defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        return mPreference.getBoolean(key, defaultValue);
    }

    public float getFloat(final String key, float defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        return mPreference.getFloat(key, defaultValue);
    }

    /**
     * Returns the cached hash if present; otherwise hashes the device ID with MD5 into 32
     * lowercase hex characters and caches it. An empty device ID or any exception returns the
     * empty string and caches nothing, so the next call tries again.
     */
    public String getImeiMd5() {
        String md5 = getString(KEY_IMEI_MD5, "");
        if (!TextUtils.isEmpty(md5)) {
            return md5;
        }
        try {
            String deviceId = Machine.getDeviceId(BaseLibApp.getAppContext());
            if (TextUtils.isEmpty(deviceId)) {
                return md5;
            }
            md5 = new String(Hex.encodeHex(DigestUtils.md5(deviceId)));
        } catch (Exception e) {
            return md5;
        }
        try {
            // The write is guarded separately so a failure to store still returns the computed
            // hash.
            putString(KEY_IMEI_MD5, md5);
        } catch (Exception e) {

        }
        return md5;
    }

    /**
     * 获得保存的int
     *
     * @param defaultValue 默认值
     */
    public int getInt(final String key, int defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        return mPreference.getInt(key, defaultValue);
    }

    public long getKeyFirstTimeFromVersionCode(int versionCode) {
        // Each version has its own key, e.g. version 42 uses key_first_time_from_version_code_42;
        // an unset version reads as 0.
        String key = KEY_FIRST_TIME_FROM_VERSION_CODE + "_" + versionCode;
        return mPreference.getLong(key, 0);
    }

    public int getKeyFirstVersionCode() {
        // When no install code is stored, the running version from StatAppUtil is returned instead
        // of 0.
        return mPreference.getInt(KEY_FIRST_INSTALL_CODE, StatAppUtil.getVersionCode(mContext));
    }


    /**
     * Takes an int default that is widened to long, so defaults outside the int range cannot be
     * given.
     */
    public long getLong(final String key, int defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        return mPreference.getLong(key, defaultValue);
    }

    /**
     * Same cache-then-hash flow as getImeiMd5, but over the MAC address and cached under
     * KEY_MAC_MD5.
     */
    public String getMacMd5() {
        String md5 = getString(KEY_MAC_MD5, "");
        if (!TextUtils.isEmpty(md5)) {
            return md5;
        }
        try {
            String mac = Machine.getMacAddress();
            if (TextUtils.isEmpty(mac)) {
                return md5;
            }
            md5 = new String(Hex.encodeHex(DigestUtils.md5(mac)));
        } catch (Exception e) {
            return md5;
        }
        try {
            putString(KEY_MAC_MD5, md5);
        } catch (Exception e) {

        }
        return md5;
    }

    public SharedPreferences getSharedPreferences() {
        return mPreference;
    }

    /**
     * 获得保存的字符串
     *
     * @param defaultValue 默认值
     */
    public String getString(final String key, String defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        return mPreference.getString(key, defaultValue);
    }

    /**
     * Compares the first-install version with the int meta-data NewMobileIdAppVersion: with a
     * threshold of 120, a first install at 125 gets the stored UUID (empty if saveUUID never ran)
     * and one at 110 gets the Android ID.
     */
    public String getUUID() {
        int versionCode = getKeyFirstVersionCode();
        if (versionCode >= AppUtils.getAppMetaDataInt(BaseLibApp.
                getAppContext(), "NewMobileIdAppVersion")) {
            return getString(KEY_USER_UUID, "");
        }
        return AppUtils.getAndroidId(BaseLibApp.getAppContext());
    }

    public long getUserId() {
        return mPreference.getLong(KEY_USER_ID, 0);
    }

    public String getUserToken() {
        return mPreference.getString(KEY_USER_TOKEN, "");
    }

    public int getVersionCode() {
        return mPreference.getInt(KEY_VERSION_CODE, 0);
    }

    /**
     * True once checkFirstOpen has stored KEY_FIRST_OPEN on a first run.
     */
    public boolean hadOpenBefore() {
        return getInstance().getBoolean(KEY_FIRST_OPEN, false);
    }

    public void initFirstData() {
        // Only stores when the read gives 0, that is when 0 was stored or nothing is stored and
        // StatAppUtil reports 0; commit makes the value durable before checkFirstOpen runs.
        if (getKeyFirstVersionCode() == 0) {
            setKeyFirstVersionCode(AppUtils.getVersionCode(mContext));
        }
        checkFirstOpen();
    }

    public boolean isGDPRAgree() {
        return getInstance().getBoolean(KEY_GDPR_AGREE, false);
    }

    /**
     * True when the first-install code differs from the running version, e.g. installed at 10 and
     * now at 12; a reading of 0 counts as not updated.
     */
    public boolean isUpdateUser() {
        if (getKeyFirstVersionCode() == 0) {
            return false;
        }
        return getKeyFirstVersionCode() != AppUtils.getVersionCode(mContext);
    }

    /**
     * Defaults to true until setNeedGetGaid stores false.
     */
    public boolean needGetGaid() {
        return getBoolean(KEY_EVER_TRY_GET_GAID, true);
    }

    /**
     * 设置布尔值
     */
    public void putBoolean(final String key, boolean value) {
        if (key == null) {
            return;
        }
        mPreference.edit().putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        if (key == null) {
            return;
        }
        mPreference.edit().putFloat(key, value).apply();
    }

    /**
     * 设置整型
     */
    public void putInt(String key, int value) {
        if (key == null) {
            return;
        }
        mPreference.edit().putInt(key, value).apply();
    }

    public void putLong(final String key, long value) {
        if (key == null) {
            return;
        }
        mPreference.edit().putLong(key, value).apply();
    }

    /**
     * 设置字符串
     */
    public void putString(final String key, String value) {
        if (key == null || value == null) {
            return;
        }
        mPreference.edit().putString(key, value).apply();
    }

    /**
     * String concatenation makes uid empty only when both parts are empty, as a null Android ID
     * becomes the text null; the hash is 32 lowercase hex characters.
     */
    public void saveUUID(String format) {
        // 以androidId加传入值的MD5作为uuid，失败时退回androidId
        String md5 = "";
        try {
            String uid = AppUtils.getAndroidId(BaseLibApp.getAppContext()) + format;
            // Logs the unhashed input under the statistics tag.
            LogUtil.d(TagConst.STATISTICS, "uuid:" + uid);
            if (!TextUtils.isEmpty(uid)) {
                md5 = new String(Hex.encodeHex(DigestUtils.md5(uid)));
            }
        } catch (Exception e) {

        }
        // If hashing failed, the Android ID itself is stored; putString skips a null value,
        // leaving any earlier UUID in place.
        putString(KEY_USER_UUID, TextUtils.isEmpty(md5) ? AppUtils.getAndroidId(BaseLibApp.getAppContext()) : md5);
    }

    /**
     * Records agreement as true; revoking needs a direct putBoolean with false.
     */
    public void setGDPRAgree() {
        getInstance().putBoolean(KEY_GDPR_AGREE, true);
    }

    public void setKeyFirstTimeFromVersionCode(int versionCode, long value) {
        String key = KEY_FIRST_TIME_FROM_VERSION_CODE + "_" + versionCode;
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        mPreference.edit().putLong(key, value).commit();
    }

    public void setKeyFirstVersionCode(int versionCode) {
        mPreference.edit().putInt(KEY_FIRST_INSTALL_CODE, versionCode).commit();
    }

    public void setNeedGetGaid(boolean value) {
        putBoolean(KEY_EVER_TRY_GET_GAID, value);
    }

    /**
     * Stores adc, ms and cp under SHOT_ADC, SHOT_MS and SHOT_CP; null values are skipped by
     * putString, leaving old entries.
     */
    public void setShot(String adc, String ms, long gaid, String adSetId, String adSiteId, String cp) {
        getInstance().putString(SHOT_ADC, adc);
        getInstance().putString(SHOT_MS, ms);
        getInstance().putString(SHOT_CP, cp);
    }

    public void setVersionCode(int versionCode) {
        // Synchronous commit; getVersionCode reads this back, or 0 if never set.
        mPreference.edit().putInt(KEY_VERSION_CODE, versionCode).commit();
    }

}
