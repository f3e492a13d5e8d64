/*
 * Collects device and attribution data and sends each analytics event to a statistics server
 * through Retrofit, also logging it to Firebase Analytics. A lazily built singleton fills shared
 * static Mobile and Stat records once; getmStat and getmMobile refresh their changing fields from
 * shared preferences on each call. Every public setStatWithInfo overload funnels into one private
 * method that fills the event fields under the class lock, then either caches a copy while canStat
 * is false or enqueues the upload with up to three attempts. uploadDelayedEvent replays the cached
 * events later.
 */
package com.ss.baselib.base.stat;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.firebase.FirebaseUtil;
import com.ss.baselib.base.firebase.UserPropertyKey;
import com.ss.baselib.base.stat.bean.Mobile;
import com.ss.baselib.base.stat.bean.ResponseDTO;
import com.ss.baselib.base.stat.bean.Stat;
import com.ss.baselib.base.stat.retrofit.BaseRetrofit;
import com.ss.baselib.base.stat.retrofit.encrypt.DESUtils;
import com.ss.baselib.base.stat.retrofit.service.StatService;
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.stat.util.Machine;
import com.ss.baselib.base.stat.util.StatAppUtil;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TimeUtils;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StatisticsManager {
    //manager
    private static volatile StatisticsManager mInstance;
    private static StatService mStatService;
    private static Retrofit mStatRetrofit;
    /**
     * Public so callers can pause sending; while it is false, events are queued in
     * delayUploadStatList instead of sent.
     */
    public static AtomicBoolean canStat = new AtomicBoolean(true);
    /**
     * Vector synchronizes each call; adding and replaying also happen under the class lock.
     */
    private static final List<Stat> delayUploadStatList = new Vector<>();

    private static FirebaseAnalytics mFirebaseAnalytics;

    //data
    private static Mobile mMobile;
    /**
     * One record shared by every event; each send overwrites its per-event fields, so its contents
     * describe only the latest event.
     */
    private static Stat mStat;

    private static Context mContext;

    private StatisticsManager() {
    }

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock. The records must
     * be created before initFirstTimeLaunch and the two init methods run, because those write into
     * them.
     */
    public static StatisticsManager getInstance() {
        if (mInstance == null) {
            synchronized (StatisticsManager.class) {
                if (mInstance == null) {
                    mContext = AppUtils.getAppContext();
                    mMobile = new Mobile();
                    mStat = new Stat();
                    mStatRetrofit = BaseRetrofit.getStatisticsRetrofit();
                    mStatService = mStatRetrofit.create(StatService.class);
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppUtils.getAppContext());
                    initFirstTimeLaunch();
                    initUserInfo();
                    initStatInfo();
                    // Published last, so no thread sees the instance before its data is set.
                    mInstance = new StatisticsManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * Fills version, device and identity fields that stay the same between events; the country
     * falls back to the SIM country unless updateCountry has stored one.
     */
    private static void initUserInfo() {
        mMobile.setAppVersion(StatAppUtil.getVersionCode(mContext));
        mMobile.setAppRawVersion(SharedPreferencesDataManager.getInstance().getKeyFirstVersionCode());
        mMobile.setAppVersionName(StatAppUtil.getVersionName(mContext));
        mMobile.setPackageName(mContext.getPackageName());
        mMobile.setMobileId(SharedPreferencesDataManager.getInstance().getUUID());
        mMobile.setMacMd5(SharedPreferencesDataManager.getInstance().getMacMd5());
        mMobile.setImeiMd5(SharedPreferencesDataManager.getInstance().getImeiMd5());
        mMobile.setGaid(SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_GAID, ""));
        mMobile.setOsVersion(android.os.Build.VERSION.RELEASE);
        mMobile.setPhoneModel(android.os.Build.MODEL);
        mMobile.setScreenInch(DisplayUtils.getScreenInch(mContext));
        mMobile.setScreenWH(DisplayUtils.screenWH(mContext));
        mMobile.setDpi(DisplayUtils.dpi(mContext));
        mMobile.setUpgradeUser(SharedPreferencesDataManager.getInstance().isUpdateUser());
        mMobile.setCountry(SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.KEY_USER_COUNTRY, StatAppUtil.getSimCountry(mContext)));
        mMobile.setLang(AppUtils.getLanguage());
        mMobile.setUserToken(SharedPreferencesDataManager.getInstance().getUserToken());
        mMobile.setUserId(SharedPreferencesDataManager.getInstance().getUserId());
    }

    /**
     * Re-reads the mobile id, token and user id into Mobile and the first-install flag into Stat;
     * going through getmStat also refreshes attribution fields and clears leftover event fields.
     */
    public static void setMobileId() {
        StatisticsManager statisticsManager = StatisticsManager.getInstance();
        mStat = statisticsManager.getmStat();
        mStat.setFirstInstall(SharedPreferencesDataManager.getInstance().getBoolean(SharedPreferencesDataManager.SHOT_AD_IS_FIRST_INSTALL, true));
        mMobile = statisticsManager.getmMobile();
        mMobile.setMobileId(SharedPreferencesDataManager.getInstance().getUUID());
        mMobile.setUserToken(SharedPreferencesDataManager.getInstance().getUserToken());
        mMobile.setUserId(SharedPreferencesDataManager.getInstance().getUserId());
    }

    /**
     * Same fixed fields as initUserInfo, for the per-event record, without the user token or user
     * id.
     */
    private static void initStatInfo() {
        mStat.setAppVersion(StatAppUtil.getVersionCode(mContext));
        mStat.setAppRawVersion(SharedPreferencesDataManager.getInstance().getKeyFirstVersionCode());
        mStat.setAppVersionName(StatAppUtil.getVersionName(mContext));
        mStat.setPackageName(mContext.getPackageName());
        mStat.setMobileId(SharedPreferencesDataManager.getInstance().getUUID());
        mStat.setOsVersion(android.os.Build.VERSION.RELEASE);
        mStat.setPhoneModel(android.os.Build.MODEL);
        mStat.setScreenInch(DisplayUtils.getScreenInch(mContext));
        mStat.setScreenWH(DisplayUtils.screenWH(mContext));
        mStat.setDpi(DisplayUtils.dpi(mContext));
        mStat.setUpgradeUser(SharedPreferencesDataManager.getInstance().isUpdateUser());
        mStat.setCountry(SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.KEY_USER_COUNTRY, StatAppUtil.getSimCountry(mContext)));
        mStat.setLang(AppUtils.getLanguage());
    }

    /**
     * Refreshes attribution, install days and network type before returning the shared record, so
     * each send carries current values.
     */
    public Mobile getmMobile() {
        getOtherMobileInfo();

        return mMobile;
    }

    /**
     * Refreshes the changing fields and then blanks the per-event ones, so the caller starts from
     * a record with no leftover event data.
     */
    public Stat getmStat() {
        getOtherStatInfo();
        clearRubbishData();
        return mStat;
    }

    private static void getOtherMobileInfo() {
        mMobile.setAdCampaign(SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_ADC, ""));
        mMobile.setMediaSource(SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_MS, ""));
        mMobile.setAdCampaignId(SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_AD_CAMPAIGN_ID, ""));
        mMobile.setAdCreativeId(SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_AD_CREAVIVE_ID, ""));
        mMobile.setAdSet(SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_AD_SET_ID, ""));
        mMobile.setAdSiteId(SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_AD_SITE_ID, ""));
        mMobile.setInstallDays(StatAppUtil.getInstallDays());
        // Network type is stored as text through string concatenation.
        mMobile.setNetType(Machine.getNetworkType(mContext) + "");
    }

    private static void getOtherStatInfo() {
        mStat.setAdCampaign(SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_ADC, ""));
        mStat.setAgentCode(SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_AGENT_CODE, "1"));
        mStat.setMediaSource(SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_MS, ""));
        mStat.setAdCampaignId(SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_AD_CAMPAIGN_ID, ""));
        mStat.setAdCreativeId(SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_AD_CREAVIVE_ID, ""));
        mStat.setAdSet(SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_AD_SET_ID, ""));
        mStat.setAdSiteId(SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_AD_SITE_ID, ""));
        mStat.setFirstInstall(SharedPreferencesDataManager.getInstance().getBoolean(SharedPreferencesDataManager.SHOT_AD_IS_FIRST_INSTALL, true));
        mStat.setInstallDays(StatAppUtil.getInstallDays());
        mStat.setNetType(Machine.getNetworkType(mContext) + "");
        // Log time is taken here, so a delayed event is stamped with its replay time, not the time
        // it was first recorded.
        mStat.setLogTime(System.currentTimeMillis());
        mStat.setInstallDaysNature(StatAppUtil.getInstallRawDay());

    }

    /**
     * Without this reset, an event that leaves a field out would inherit the previous event's
     * value; revenue goes back to 0.
     */
    private void clearRubbishData() {
        mStat.setEvent(null);
        mStat.setEntrance(null);
        mStat.setLocation(null);
        mStat.setRemark(null);
        mStat.setRemark2(null);
        mStat.setPlan(null);
        mStat.setAdNetwork(null);
        mStat.setRevenue(0);
    }


    /**
     * Calls both lookups only for their side effects; the returned values are discarded.
     */
    public void init(Context context) {
        StatAppUtil.getProcessName(context);
        StatAppUtil.getAppChannel(context);
    }

    public void updateCountry(String country) {
        LogUtil.d(TagConst.STATISTICS, "sim country:" + mStat.getCountry() + "  new country:" + country);
        // Accepts only two-letter codes: "US" is stored as "us", while "USA" or null is ignored.
        if (country == null || country.length() != 2) {
            return;
        }
        // Written even when the records already match, so the next run of initUserInfo and
        // initStatInfo starts from this value.
        SharedPreferencesDataManager.getInstance().putString(SharedPreferencesDataManager.KEY_USER_COUNTRY, country.toLowerCase());
        // Comparison ignores case, so a current "us" and a new "US" count as equal; a match in
        // either record stops both updates.
        if (mStat.getCountry().equalsIgnoreCase(country) || mMobile.getCountry().equalsIgnoreCase(country)) {
            return;
        }
        LogUtil.d(TagConst.STATISTICS, "update country");
        mStat.setCountry(country.toLowerCase());
        mMobile.setCountry(country.toLowerCase());
    }


    private static void initFirstTimeLaunch() {
        // -1 marks a first launch; the current time is saved once and reused on every later
        // launch, and the first-day user property is set only on that first launch.
        long firstOpenTime = SharedPreferencesDataManager.getInstance().getLong(SharedPreferencesDataManager.KEY_FIRST_OPEN_TIME, -1);
        if (firstOpenTime < 0) {
            firstOpenTime = System.currentTimeMillis();
            SharedPreferencesDataManager.getInstance().putLong(SharedPreferencesDataManager.KEY_FIRST_OPEN_TIME, firstOpenTime);

            FirebaseUtil.INSTANCE.setUserProperty(UserPropertyKey.firstDate, TimeUtils.getCurrentDay());
        }
        mStat.setFirstDate(firstOpenTime);
        mMobile.setFirstDate(firstOpenTime);
    }

    /**
     * The gaid goes only to Mobile, while the user id replaces the mobile id in both records and
     * becomes the AppLovin user identifier.
     */
    public void updateUserId(String gaid, String userId) {
        LogUtil.d(TagConst.STATISTICS, "updateGaid:" + gaid);
        mMobile.setGaid(gaid);
        mMobile.setMobileId(userId);
        mStat.setMobileId(userId);
        AppLovinSdk.getInstance(BaseLibApp.getAppContext()).setUserIdentifier(userId);
    }


    public static void setStatWithInfo(String event) {
        setStatWithInfo(event, null);
    }

    public static void setStatWithInfo(String event, String remark) {
        setStatWithInfo(event, null, remark, null);
    }

    public static void setStatWithInfoForAdSource(String event, String entrance, String adNetwork, String remark, String remark2) {
        setStatWithInfoForAdSource(event, entrance, adNetwork, remark, remark2, 0);
    }

    public static void setStatWithInfo(String event, String entrance, String remark) {
        setStatWithInfo(event, entrance, null, null, remark, null);
    }

    public static void setStatWithInfo(String event, String entrance, String remark, String remark2) {
        setStatWithInfo(event, entrance, null, null, remark, remark2);
    }

    /**
     * Each public overload ends in the private method with isRetry false and three attempts.
     */
    public static void setStatWithInfo(String event, String entrance, String location, String plan, String remark, String remark2) {
        setStatWithInfo(event, entrance, location, plan, null, 0, remark, remark2, false, 3);
    }


    /**
     * 专门用来统计广告数据 非广告的统计最好别用这个
     *
     * @param event
     * @param entrance
     * @param adNetwork
     * @param remark
     * @param remark2
     * @param revenue
     */
    public static void setStatWithInfoForAdSource(String event, String entrance, String adNetwork, String remark, String remark2, double revenue) {
        setStatWithInfo(event, entrance, null, null, adNetwork, revenue, remark, remark2, false, 3);
    }


    /**
     * Holds the class lock that getInstance also takes; Java monitors are reentrant, so the nested
     * call does not block.
     */
    private static void setStatWithInfo(final String event, final String entrance, final String location, final String plan, final String adNetWork, final double revenue, final String remark, final String remark2, Boolean isRetry, final int retryRemainTimes) {
        synchronized (StatisticsManager.class) {
            StatisticsManager statisticsManager = StatisticsManager.getInstance();
            mStat = statisticsManager.getmStat();
            mStat.setEvent(event);
            mStat.setEntrance(entrance);
            mStat.setLocation(location);
            mStat.setRemark(remark);
            mStat.setRemark2(remark2);
            mStat.setPlan(plan);

            mStat.setAdNetwork(adNetWork);
            mStat.setRevenue(revenue);

            if (!canStat.get()) {
                //暂不能上报时 先缓存一份 延迟上报
                Stat tempStat = new Gson().fromJson(new Gson().toJson(mStat), mStat.getClass());
                delayUploadStatList.add(tempStat);
                return;
            }

            Gson gson = new Gson();
            Mobile mobile = statisticsManager.getmMobile();
            LogUtil.d(TagConst.STATISTICS, mobile.toString());
            String mobileStr = gson.toJson(mobile);
            // Device data is sent as a DES-encrypted JSON string alongside the Stat record.
            mobileStr = DESUtils.encrypt(mobileStr);
            LogUtil.d(TagConst.STATISTICS, mStat.toString());
            Call<ResponseDTO> responseDTOCall = mStatService.statistic(mobileStr, mStat);
            // enqueue returns at once and the callbacks run later, so the lock is not held while
            // the request is in flight.
            responseDTOCall.enqueue(new Callback<ResponseDTO>() {
                @Override
                public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                    // Retrofit calls onResponse for any HTTP response, error statuses included;
                    // only transport failures reach onFailure.
                    LogUtil.d(TagConst.STATISTICS, "statistics succ");
                }

                @Override
                public void onFailure(Call<ResponseDTO> call, Throwable t) {
                    // Each retry passes one fewer attempt: starting from 3 the calls carry 3, 2
                    // and 1, and after the third failure 1-1 is 0, so at most three sends happen.
                    // Each retry rebuilds the record, so log time and attribution are fresh.
                    if (retryRemainTimes - 1 > 0) {
                        setStatWithInfo(event, entrance, location, plan, adNetWork, revenue, remark, remark2, true, retryRemainTimes - 1);
                    }
                    LogUtil.e(TagConst.STATISTICS, "statistics fail");
                }
            });

            // Firebase gets the event only on the first attempt, so retries are not counted twice
            // there.
            if (!isRetry) {
                firebaseStat(event, entrance, location, plan, adNetWork, revenue, remark, remark2);
            }
        }
    }


    /**
     * Replays only the event fields; device data, attribution and log time are taken from the
     * current state at replay time.
     */
    public static void uploadDelayedEvent() {
        synchronized (StatisticsManager.class) {
            for (Stat stat : delayUploadStatList) {
                setStatWithInfo(stat.getEvent(), stat.getEntrance(), stat.getLocation(), stat.getPlan(), stat.getAdNetwork(), stat.getRevenue(), stat.getRemark(), stat.getRemark2(), false, 3);
            }
            delayUploadStatList.clear();
        }
    }

    private static void firebaseStat(String event, String entrance, String location, String plan, String adNetWork,
                                     double revenue, String remark, String remark2) {
        // Re-set on every event, so Firebase user data follows later changes to the mobile id.
        mFirebaseAnalytics.setUserProperty("step_mobile_id", SharedPreferencesDataManager.getInstance().getUUID());

        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        bundle.putString("location", location);
        bundle.putString("plan", plan);
        bundle.putString("network", adNetWork);
        // Non-ad events send revenue 0 and null strings for the fields they left out.
        bundle.putDouble("revenue", revenue);
        bundle.putString("remark", remark);
        bundle.putString("remark2", remark2);

        mFirebaseAnalytics.logEvent(event, bundle);
    }

}
