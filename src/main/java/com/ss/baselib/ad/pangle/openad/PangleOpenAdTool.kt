/*
 * Loads and shows one Pangle app-open ad for the given activity. When the tool is first
 * constructed, it only clears a stored first-open flag. On later constructions it resolves the
 * ids, starts the SDK if it is not already running, and then requests an ad. If the ad arrives
 * before UnityTool reports that loading has finished, a ShowAdRunnable runs showAdIfAvailable on
 * the UI thread. That call attaches listeners that record show, click and close statistics, and it
 * drops the ad reference once the ad closes.
 */
package com.ss.baselib.ad.pangle.openad

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppOpenAd
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.applovin.ApplovinConst
import com.ss.baselib.base.stat.StatisticsManager
import com.ss.baselib.base.stat.bean.StatEvent
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager

/**
 * The activity is held only so it can be passed to showAppOpenAd.
 */
class PangleOpenAdTool(var activity: Activity) {

    val logTag = "pangle_splash_ad"

    /**
     * Holds the last loaded ad. It is null until onAppOpenAdLoaded runs and is set back to null
     * after a skip or countdown end, and while it is null showAdIfAvailable does nothing.
     */
    var appOpenAd: TTAppOpenAd? = null
    var isShowingAd = false
    var testAppId = "8025677"
    var testSlotId = "890000078"

    /**
     * These start equal to the test ids and keep those values in debuggable builds. Other builds
     * replace them in initPangle.
     */
    var appId = "8025677"
    var slotId = "890000078"
    val network = "PANGLE"

    /**
     * The flag defaults to true. On a fresh install the first construction therefore only stores
     * false and loads no ad, and the second construction goes on to initPangle.
     */
    init {
        val first =
            SharedPreferencesDataManager.getInstance().getBoolean(SharedPreferencesDataManager.KEY_FIRST_OPEN_FOR_OPENAD, true)
        if (!first) {
            initPangle()
        }else{
            SharedPreferencesDataManager.getInstance().putBoolean(SharedPreferencesDataManager.KEY_FIRST_OPEN_FOR_OPENAD, false)
        }
    }

    /**
     * Reads the current appId, so it must run after initPangle has resolved the ids.
     */
    private fun buildConfig(): TTAdConfig? {
        return TTAdConfig.Builder()
            .appId(appId)
            .supportMultiProcess(false)
            .coppa(0)
            .build()
    }

    private fun initPangle() {
        // Non-debuggable builds read both ids as integers from app meta-data and store them as
        // strings.
        if (!AppUtils.isDebuggable(BaseLibApp.getAppContext())) {
            appId =
                AppUtils.getAppMetaDataInt(BaseLibApp.getAppContext(), ApplovinConst.PANGLE_OPEN_AD_APP_ID_META_NAME)
                    .toString()
            slotId =
                AppUtils.getAppMetaDataInt(BaseLibApp.getAppContext(), ApplovinConst.PANGLE_OPEN_AD_SLOT_ID_META_NAME)
                    .toString()

        }
        // An empty id, or one that reads as 0, stops here before any SDK call.
        if (TextUtils.isEmpty(appId) || appId == "0") {
            Log.e(logTag, "app id not config")
            return
        }
        Log.d(logTag, "APP_ID_SELECT:$appId SLOT_ID_SELECT:$slotId")
        //step2:判断sdk是否已经完成初始化，如果已经初始化，则直接拉广告
        if (TTAdSdk.isInitSuccess()) {
            // If the SDK was already started, for example by an earlier instance, the load begins
            // at once without calling init again.
            loadOpenAd()
            return
        }
        // Success starts the load. A failure only logs, so this instance requests no ad.
        TTAdSdk.init(
            BaseLibApp.getAppContext(),
            buildConfig(), object : TTAdSdk.InitCallback {
                override fun success() {
                    LogUtil.d(logTag, "isInit success")
                    loadOpenAd()
                }

                override fun fail(code: Int, msg: String) {
                    LogUtil.d(logTag, "isInit fail")
                }
            }
        )
    }


    /**
     * Requests an ad for slotId. The AD_REQUEST statistic is recorded right after the request is
     * issued, before any callback arrives.
     */
    private fun loadOpenAd() {
        LogUtil.d(logTag, "loadOpenAd")
        val manager = TTAdSdk.getAdManager()
        val mTTAdNative = manager.createAdNative(BaseLibApp.getAppContext())
        //step5:创建开屏广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
            .setCodeId(slotId)
            .build()
        // 3500 is passed as the load timeout.
        mTTAdNative.loadAppOpenAd(adSlot, object : TTAdNative.AppOpenAdListener {

            // Records AD_ERROR and leaves appOpenAd as it was.
            override fun onError(code: Int, message: String) {
                StatisticsManager.setStatWithInfoForAdSource(
                    StatEvent.AD_ERROR,
                    null,
                    network,
                    ApplovinConst.STATISTICS_APPLOVIN_OPEN,
                    null
                )
                LogUtil.d(logTag, "onError:code" + code + " message:" + message)
            }

            override fun onAppOpenAdLoaded(ad: TTAppOpenAd) {
                appOpenAd = ad
                LogUtil.d(logTag, "onSplashAdLoad")
                // The ad is shown only while Unity loading is unfinished. Otherwise it stays
                // stored, and a later call to showAdIfAvailable can show it.
                if (!UnityTool.isLoadingFinish) {
                    TaskManager.execTaskOnUIThread(ShowAdRunnable(this@PangleOpenAdTool))
                }
            }
        }, 3500)
        StatisticsManager.setStatWithInfoForAdSource(
            StatEvent.AD_REQUEST,
            null,
            network,
            ApplovinConst.STATISTICS_APPLOVIN_OPEN,
            null
        )
    }


    /**
     * Returns without action when no ad is stored or isShowingAd is set.
     */
    fun showAdIfAvailable() {

        // Nothing to do while an ad is showing or when no ad has been loaded.
        if (isShowingAd) {
            return
        }
        if (appOpenAd == null) {
            return
        }

        // Set the callback.
        appOpenAd?.let {
            // The listener is attached before the ad is shown, so onAdShow is delivered to it.
            it.setOpenAdInteractionListener(object : TTAppOpenAd.AppOpenAdInteractionListener {
                override fun onAdShow() {
                    LogUtil.d(logTag, "onAdShow")
                    StatisticsManager.setStatWithInfoForAdSource(
                        StatEvent.AD_SHOW,
                        null,
                        network,
                        ApplovinConst.STATISTICS_APPLOVIN_OPEN,
                        null
                    )
                }

                override fun onAdSkip() {
                    LogUtil.d(logTag, "onAdSkip")
                    StatisticsManager.setStatWithInfoForAdSource(
                        StatEvent.AD_CLOSE,
                        null,
                        network,
                        ApplovinConst.STATISTICS_APPLOVIN_OPEN,
                        "onAdSkip"
                    )
                    // Set the reference to null so the same ad is not shown again.
                    appOpenAd = null
                }

                override fun onAdClicked() {
                    LogUtil.d(logTag, "onAdClicked")
                    StatisticsManager.setStatWithInfoForAdSource(
                        StatEvent.AD_CLICK,
                        null,
                        network,
                        ApplovinConst.STATISTICS_APPLOVIN_OPEN,
                        null
                    )
                }

                override fun onAdCountdownToZero() {
                    LogUtil.d(logTag, "onAdCountdownToZero")
                    StatisticsManager.setStatWithInfoForAdSource(
                        StatEvent.AD_CLOSE,
                        null,
                        network,
                        ApplovinConst.STATISTICS_APPLOVIN_OPEN,
                        "onAdCountdownToZero"
                    )
                    // Reaching the end of the countdown clears the ad, just as a skip does.
                    appOpenAd = null
                }
            })
        }
        // Show the ad.
        appOpenAd?.let {
            it.showAppOpenAd(activity)
        }
    }

}
