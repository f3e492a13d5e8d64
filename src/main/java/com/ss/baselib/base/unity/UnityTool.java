/*
 * Bridges Unity and activity code to AppLovin rewarded, interstitial and banner ads, and also
 * handles feedback, email, sharing, rating, vibration and time helpers. The three ad tools are
 * static, and initAdUnit builds each at most once from manifest meta-data ids. The rewarded and
 * interstitial show calls run on the UI thread, where they resolve an activity, check the entrance
 * in AdConfigManager and then check ad readiness. When any check fails they report a close with no
 * reward, except that a rewarded ad that is not yet ready gets a loading dialog first. Calling a
 * show method before initAdUnit builds the tools but reports that close, so the first show does
 * not display an ad.
 */
package com.ss.baselib.base.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ss.baselib.BaseLibApp;
import com.ss.baselib.base.ad.common.adListener.AdCloseListener;
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener;
import com.ss.baselib.base.listener.LoadingDialogListener;
import com.ss.baselib.base.listener.RateDialogListener;
import com.ss.baselib.base.netConfig.AdConfigManager;
import com.ss.baselib.base.netConfig.EmailManager;
import com.ss.baselib.base.netConfig.FeedbackManager;
import com.ss.baselib.base.netConfig.ShotConfigManager;
import com.ss.baselib.base.stat.TagConst;
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.base.ad.applovin.ApplovinAdUtil;
import com.ss.baselib.base.ad.applovin.ApplovinConst;
import com.ss.baselib.ad.applovin.tool.ApplovinBannerTool;
import com.ss.baselib.ad.applovin.tool.ApplovinInterTool;
import com.ss.baselib.ad.applovin.tool.ApplovinRewardTool;
import com.ss.baselib.rate.RateHelper;
import com.ss.baselib.dialog.LoadingDialog;
import com.unity3d.player.UnityPlayer;

import java.util.TimeZone;

public class UnityTool {

    /**
     * Created lazily by initRewardAd and never replaced or cleared here. It stays null while the
     * reward id is empty or until initAdUnit has run.
     */
    private static ApplovinRewardTool sApplovinRewardTool;
    private static ApplovinInterTool sApplovinInterTool;
    private static ApplovinBannerTool sApplovinBannerTool;
    /**
     * Set by isLoadingFinish(); nothing in this class sets it back to false.
     */
    public static boolean isLoadingFinish = false;

    /**
     * 反馈意见
     * @param feedbackContent 意见
     * @param fListener 监听
     */
    public static void feedback(String feedbackContent, FeedbackManager.FeedbackListener fListener){
        // Passes straight through to FeedbackManager, which delivers the result to the listener.
        FeedbackManager.getInstance().feedback(feedbackContent, fListener);
    }

    @Keep
    public static void email(String address,EmailManager.EmailResponseListener listener){
        EmailManager.getInstance().email(address,listener);
    }

    public static String AdProbConfig() {
        // Both a null and an empty stored config are returned as "".
        String probConfig = SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_AD_PROB_CONFIG, null);
        return TextUtils.isEmpty(probConfig) ? "" : probConfig;
    }

    public static String levelConfig() {
        String levelConfig = SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_LEVEL_CONFIG, null);
        return TextUtils.isEmpty(levelConfig) ? "" : levelConfig;
    }

    public static long getLocalTimeStamp(long time) {
        // TimeZone.getTimeZone resolves an unknown ID to GMT, which gives an offset of 0.
        TimeZone timeZone = TimeZone.getTimeZone(UnityBaseTool.getTimeZone());
        // getOffset includes any daylight saving at that instant. For example, a UTC+8 zone turns
        // 0 into 28,800,000.
        return timeZone.getOffset(time) + time;
    }

    public static long getNetTimeStamp() {
        long localNetTime = SharedPreferencesDataManager.getInstance().getLong(SharedPreferencesDataManager.KEY_NET_TIMESTAMP, -1);
        long localSysTime = SharedPreferencesDataManager.getInstance().getLong(SharedPreferencesDataManager.KEY_LOCAL_TIMESTAMP, -1);
        long localTime = System.currentTimeMillis();
        // Adds the local time elapsed since the stored network time was taken. For example, a
        // network time of 1,000,000 saved at local time 900,000 gives 1,050,000 at local time
        // 950,000.
        long interSysTime = localTime - localSysTime;
        // If neither key is stored, both defaults are -1 and the result equals the current system
        // time.
        long currNetTIme = interSysTime + localNetTime;
        LogUtil.e("cqw","interSysTime:"+interSysTime+" currNetTIme:"+currNetTIme);
        return currNetTIme;
    }

    @Keep
    public static String getShareLink() {
        String link = ShotConfigManager.getInstance().getShareLink();
        LogUtil.e(TagConst.SHOT,"shareLink:"+link);
        return link;
    }

    @Keep
    public static void showAdDebugger() {
        // Uses UnityPlayer's current activity, not BaseLibApp.getUnityActivity.
        ApplovinAdUtil.INSTANCE.showMediationDebugger(UnityPlayer.currentActivity);
    }

    public static void isLoadingFinish() {
        // Only sets the public flag to true.
        isLoadingFinish = true;
    }

    /**
     * 展示分享弹窗
     * @param desc 分享内容
     */
    public static void shareApp(String desc) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, desc);
        // Wraps the intent in a system chooser; when there is no Unity activity, nothing is
        // started.
        shareIntent = Intent.createChooser(shareIntent, null);
        Activity currentActivity = BaseLibApp.getUnityActivity();

        if(currentActivity != null){
            currentActivity.startActivity(shareIntent);
        }
    }

    /**
     * 初始化广告单元
     * @param context 上下文
     */
    @Keep
    public static void initAdUnit(Activity context) {
        LogUtil.e(TagConst.APPLOVIN,"initAdUnit");
        // Each ad id comes from manifest meta-data, and an empty id leaves that ad type without a
        // tool.
        String rewardAdId = AppUtils.getAppMetaDataString(context, ApplovinConst.REWARD_AD_ID_META_NAME);
        initRewardAd(context, rewardAdId);
        String interAdId = AppUtils.getAppMetaDataString(context, ApplovinConst.INTER_AD_ID_META_NAME);
        initInterAd(context, interAdId);
        String bannerAdId = AppUtils.getAppMetaDataString(context, ApplovinConst.BANNER_AD_ID_META_NAME);
        initBannerAd(context, bannerAdId);
    }

    /**
     * 初始化激励广告
     * @param context 上下文
     * @param adUnitId 广告id
     */
    private static void initRewardAd(Activity context, String adUnitId) {
        // An empty id is skipped, and an existing tool is kept, so repeated initAdUnit calls do
        // not recreate it.
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        if (sApplovinRewardTool == null) {
            sApplovinRewardTool = new ApplovinRewardTool(context, adUnitId);
        }
    }

    /**
     * 初始化插屏广告
     * @param context 上下文
     * @param adUnitId 广告id
     */
    private static void initInterAd(Activity context, String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        if (sApplovinInterTool == null) {
            sApplovinInterTool = new ApplovinInterTool(context, adUnitId);
        }
    }

    /**
     * 初始化横幅广告
     * @param context 上下文
     * @param adUnitId 广告id
     */
    private static void initBannerAd(Activity context, String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        if (sApplovinBannerTool == null) {
            sApplovinBannerTool = new ApplovinBannerTool(context, adUnitId);
        }
    }

    /**
     * 展示激励广告
     * @param isFromUnity 如果从Unity调用设为true。从Activity调用设为false
     * @param adEntrance 入口
     * @param adCloseListener 广告关闭监听
     */
    @Keep
    public static void showRewardAD(boolean isFromUnity , String adEntrance, RewardAdCloseListener adCloseListener) {
        // A fast repeat returns before the UI-thread task is posted, so the listener is never
        // called for that tap.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                // isFromUnity selects which activity AppUtils returns.
                Activity context = AppUtils.getWeakActivity(isFromUnity);
                // When the activity is gone the listener, if any, hears a close and nothing is shown.
                if (context == null) {
                    if (adCloseListener!=null){
                        adCloseListener.adClose(false, 0);
                    }
                    return;
                }
                // An entrance that is closed in the ad config reports a close with no reward.
                boolean state = AdConfigManager.getInstance().isConfigOpen(adEntrance);
                if (!state) {
                    if (adCloseListener!=null){
                        adCloseListener.adClose(false, 0);
                    }
                    return;
                }
                if (sApplovinRewardTool != null) {
                    if (sApplovinRewardTool.isAdReady()) {
                        sApplovinRewardTool.showAd(context, adEntrance, adCloseListener);
                    } else {
                        // When the ad is not ready yet, it gets up to five seconds to load behind
                        // a loading dialog.
                        rewardAdDelayLoading(context, adEntrance, adCloseListener);
                    }
                } else {
                    // If the ad tools were never set up, this call initialises them and the
                    // listener hears a close with no reward.
                    initAdUnit(context);
                    AdCloseHelper.closeRewardAd(false, adEntrance, adCloseListener);
                }
            }
        });
    }

    private static void rewardAdDelayLoading(Activity context, String adEntrance, RewardAdCloseListener closeListener) {
        // The dialog's finish callback reports a close with no reward.
        LoadingDialog dialog = new LoadingDialog(context, new LoadingDialogListener() {
            @Override
            public void finish() {
                if (closeListener != null) {
                    closeListener.adClose(false, 0);
                }
            }
        });

        // Posting show to the UI thread queues it ahead of the delayed check below.
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });

        // After 5000 ms this acts only if the dialog is still showing. It then dismisses the
        // dialog and shows the ad if it has become ready, or otherwise reports a close with no
        // reward.
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    if (sApplovinRewardTool != null && sApplovinRewardTool.isAdReady()) {
                        sApplovinRewardTool.showAd(context, adEntrance, closeListener);
                    } else {
                        if (closeListener != null) {
                            closeListener.adClose(false, 0);
                        }
                    }
                }
            }
        }, 5000);
    }

    /**
     * 展示插屏广告
     * @param isFromUnity 如果从Unity调用设为true。从Activity调用设为false
     * @param adEntrance 入口
     * @param adCloseListener 广告关闭监听
     */
    @Keep
    public static void showFullVideoAD(boolean isFromUnity, String adEntrance, AdCloseListener adCloseListener) {
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        LogUtil.e(TagConst.APPLOVIN_INTER,"showInterAD: " + adEntrance);
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                Activity context = AppUtils.getWeakActivity(isFromUnity);
                if (context == null) {
                    if (adCloseListener!=null){
                        adCloseListener.adClose(false);
                    }
                    return;
                }
                boolean state = AdConfigManager.getInstance().isConfigOpen(adEntrance);
                if (!state) {
                    if (adCloseListener!=null){
                        adCloseListener.adClose(false);
                    }
                    return;
                }
                // Unlike the rewarded path, an interstitial that is not ready reports a close at
                // once, with no loading dialog.
                if (sApplovinInterTool != null) {
                    if (sApplovinInterTool.isAdReady()) {
                        sApplovinInterTool.showAd(adEntrance, adCloseListener);
                    } else {
                        if (adCloseListener != null) {
                            adCloseListener.adClose(false);
                        }
                    }
                } else {
                    initAdUnit(context);
                    AdCloseHelper.closeAd(false, adEntrance, adCloseListener);
                }
            }
        });
    }

    /**
     * 隐藏banner广告
     */
    @Keep
    public static void hideBannerAds() {
        // Does nothing when no banner tool has been built.
        TaskManager.execTaskOnUIThread(()-> {
            if (sApplovinBannerTool != null) {
                sApplovinBannerTool.hideAd();
            }
        });
    }

    /**
     * Becomes true once an entrance passes the config check; after that, showBannerAds skips the
     * check for every entrance.
     */
    private static boolean checkedBannerConfig;

    /**
     * 展示banner广告
     * @param adEntrance 广告入口
     */
    @Keep
    public static void showBannerAds(String adEntrance) {
        if (!checkedBannerConfig) {
            boolean state = AdConfigManager.getInstance().isConfigOpen(adEntrance);
            // A closed config returns without showing and leaves the flag false, so the next call
            // checks again.
            if (!state) {
                return;
            }
            checkedBannerConfig = true;
        }

        TaskManager.execTaskOnUIThread(()-> {
            if (sApplovinBannerTool != null) {
                // Does nothing if initAdUnit has not created a banner tool.
                sApplovinBannerTool.showAd();
            }
        });
    }

    @Keep
    public static void showRateDialog(Activity context, RateDialogListener listener){
        // Calls the lenient variant directly, on the caller's thread, with the given activity.
        RateHelper.showRateDialogLenient(context, listener);
    }

    public static void showRateDialog(RateDialogListener listener) {
        // Runs on the UI thread and always targets the Unity-side activity.
        TaskManager.execTaskOnUIThread(new Runnable() {
            @Override
            public void run() {
                Activity context = AppUtils.getWeakActivity(true);
                // Without an activity the listener is told of failure and no dialog is requested.
                if (context == null) {
                    if (listener!=null){
                        listener.finish(false);
                    }
                    return;
                }
                RateHelper.showRateDialog(context, listener);
            }
        });
    }

    public static void vibrate() {
        Context context = BaseLibApp.getAppContext();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            try {
                // Vibrates for 25 ms when the device has a vibrator; a NullPointerException from
                // the call is ignored.
                vibrator.vibrate(25L);
            } catch (NullPointerException ignore) {
            }
        }
    }
}
