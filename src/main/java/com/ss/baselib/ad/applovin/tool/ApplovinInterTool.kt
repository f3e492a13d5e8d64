/*
 * Wraps one AppLovin MAX interstitial: it loads at construction, keeps at most one request in
 * flight, shows when ready and reloads after each close or display failure. showAd records an
 * entrance and a close listener; the listener later hears true once the ad is hidden, or false
 * after a load or display failure, and is then cleared. A failed load schedules a retry whose
 * delay doubles with each consecutive failure, while a successful load resets the count. The
 * network name and placement id from the last load live inside the listener object and tag the
 * show, close, click and error stat events.
 */
package com.ss.baselib.ad.applovin.tool

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.ss.baselib.base.ad.applovin.ApplovinAdUtil
import com.ss.baselib.base.ad.applovin.ApplovinConst
import com.ss.baselib.base.ad.common.adListener.AdCloseListener
import com.ss.baselib.base.firebase.AdRevenueReporter
import com.ss.baselib.base.stat.StatisticsManager
import com.ss.baselib.base.stat.TagConst
import com.ss.baselib.base.stat.bean.StatEvent
import com.ss.baselib.base.stat.util.StatAppUtil
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class ApplovinInterTool(activity: Activity,adUnitId: String) {
    private val interstitialAd: MaxInterstitialAd
    private var mEntrance = ApplovinConst.INTER_ENTRANCE_GLOBAL
    /**
     * Set by showAd and cleared right after its one adClose call; null means no caller is waiting
     * for a result.
     */
    private var mCloseListener: AdCloseListener? = null
    /**
     * True from loadAd until onAdLoaded or onAdLoadFailed, and while true any other loadAd call
     * returns at once.
     */
    private var isLoading = false
    /**
     * Consecutive failed loads as a Double, fed to pow for the retry delay.
     */
    private var retryAttempt = 0.0
    /**
     * 重新load广告
     */
    @JvmOverloads
    fun loadAd(entrance: String = mEntrance, isRetry: Boolean = false) {
        if (isLoading) {
            LogUtil.e(TagConst.APPLOVIN_INTER, "adLoading no request")
            return
        }
        // A call that is not a scheduled retry restarts backoff, so the next failure waits 2 s
        // again.
        if (!isRetry) {
            retryAttempt = 0.0
        }
        isLoading = true
        LogUtil.e(TagConst.APPLOVIN_INTER, "loadAd")
        mEntrance = entrance
        StatisticsManager.setStatWithInfo(StatEvent.AD_REQUEST, entrance, ApplovinConst.STATISTICS_APPLOVIN_INTER)
        interstitialAd.loadAd()
    }

    /**
     * 是否有广告
     *
     * @return 是否有广告
     */
    val isAdReady: Boolean
        get() = interstitialAd.isReady

    /**
     * 是否展示广告
     *
     * @return 是否展示
     */
    fun showAd(entrance: String,closeListener: AdCloseListener?): Boolean {
        // Entrance and listener are stored even when no ad is ready, so the listener stays pending
        // and is answered by the next load failure, display failure or close.
        mEntrance = entrance
        mCloseListener = closeListener
        if (isAdReady) {
            // The placement passed to MAX is the install-day count from StatAppUtil, as text.
            interstitialAd.showAd(StatAppUtil.getInstallDays().toString())
            return true
        }
        // With no ad ready, a load starts under this entrance (dropped if one is already running),
        // and the caller gets false at once.
        loadAd(entrance)
        return false
    }

    init {
        interstitialAd =  MaxInterstitialAd(adUnitId, activity)
        interstitialAd.setListener(object : MaxAdListener {
            // Held in the listener object rather than the tool, and null until the first
            // successful load.
            private var adNetwork: String? = null
            private var thirdPartyAdId: String? = null
            override fun onAdLoaded(maxAd: MaxAd) {
                LogUtil.e(TagConst.APPLOVIN_INTER, "onAdLoaded")
                adNetwork = ApplovinAdUtil.getStatAdNetworkName(maxAd.networkName)
                thirdPartyAdId = ApplovinAdUtil.getThirdPartyAdPlacementId(maxAd)
                LogUtil.d(TagConst.APPLOVIN_INTER, "onAdLoaded: adNetwork:$adNetwork; thirdPartyAdPlacementId:$thirdPartyAdId;")
                retryAttempt = 0.0
                isLoading = false
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                LogUtil.e(TagConst.APPLOVIN_INTER, "onAdDisplayed")
                // Impressions are counted on display, and the ad's revenue goes both to the stat
                // event and to AdRevenueReporter.
                StatisticsManager.setStatWithInfoForAdSource(StatEvent.AD_SHOW, mEntrance, adNetwork, ApplovinConst.STATISTICS_APPLOVIN_INTER, thirdPartyAdId, maxAd.revenue)
                AdRevenueReporter.trackRevenue(maxAd.revenue, true)
                AdRevenueReporter.trackAdImpression(maxAd)
            }

            override fun onAdHidden(maxAd: MaxAd) {
                LogUtil.e(TagConst.APPLOVIN_INTER, "onInterstitialVideoAdClosed:")
                StatisticsManager.setStatWithInfoForAdSource(StatEvent.AD_CLOSE, mEntrance, adNetwork, ApplovinConst.STATISTICS_APPLOVIN_INTER, thirdPartyAdId)
                if (mCloseListener != null) {
                    mCloseListener!!.adClose(true)
                    mCloseListener = null
                }
                // Preloads the next ad after each close; this is not a retry, so backoff starts
                // over.
                loadAd()
            }

            override fun onAdClicked(maxAd: MaxAd) {
                LogUtil.e(TagConst.APPLOVIN_INTER, "onInterstitialVideoAdPlayClicked")
                StatisticsManager.setStatWithInfoForAdSource(StatEvent.AD_CLICK, mEntrance, adNetwork, ApplovinConst.STATISTICS_APPLOVIN_INTER, thirdPartyAdId)
            }

            override fun onAdLoadFailed(adUnitId: String, errorCode: MaxError) {
                LogUtil.e(TagConst.APPLOVIN_INTER, "onAdLoadFailed:errorCode:$errorCode")
                StatisticsManager.setStatWithInfo(StatEvent.AD_FAILED, mEntrance, ApplovinConst.STATISTICS_APPLOVIN_INTER)
                // The close listener also hears failures, with false, so a caller waiting on
                // showAd can go on when no ad comes. Each listener hears one result only.
                if (mCloseListener != null) {
                    mCloseListener!!.adClose(false)
                    mCloseListener = null
                }
                // Incremented before the delay is worked out, so the first failure waits 2 s, the
                // second 4 s, the third 8 s, and the sixth and later 64 s.
                retryAttempt++
                isLoading = false
                // exponential backoff, capped at 64 seconds
                val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryAttempt)).toLong())
                // The retry passes isRetry so the count keeps growing, and it is dropped if some
                // other loadAd is already running when it fires.
                TaskManager.execThreadPoolTaskDelay({ loadAd(isRetry = true) }, delayMillis)
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, errorCode: MaxError) {
                LogUtil.e(TagConst.APPLOVIN_INTER, "onAdDisplayFailed:errorCode:$errorCode \n $maxAd")
                StatisticsManager.setStatWithInfoForAdSource(StatEvent.AD_ERROR, mEntrance, adNetwork, ApplovinConst.STATISTICS_APPLOVIN_INTER, thirdPartyAdId)
                if (mCloseListener != null) {
                    mCloseListener!!.adClose(false)
                    mCloseListener = null
                }
                // A display failure reloads right away with the stored entrance instead of waiting
                // for backoff.
                loadAd()
            }
        })
        // The first load runs at construction with the global interstitial entrance, so isAdReady
        // can turn true before the first showAd.
        loadAd()
    }
}
