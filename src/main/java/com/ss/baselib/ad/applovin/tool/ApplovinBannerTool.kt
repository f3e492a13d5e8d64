/*
 * Keeps one AppLovin MAX banner, 50dp tall, across the bottom of an activity's content view and
 * reports its lifecycle to the statistics manager. The constructor builds the view, attaches the
 * listeners and starts the first load, while showAd and hideAd only attach or detach the view and
 * switch auto refresh. All loading goes through loadAd, whose isLoading flag lets only one request
 * run at a time; the load callbacks clear the flag, and a failed load schedules a retry with a
 * growing delay. The network name and third-party placement id captured on load tag the later
 * click, close, error and show events.
 */
package com.ss.baselib.ad.applovin.tool

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.ad.applovin.ApplovinAdUtil
import com.ss.baselib.base.ad.applovin.ApplovinConst
import com.ss.baselib.base.firebase.AdRevenueReporter
import com.ss.baselib.base.stat.StatisticsManager
import com.ss.baselib.base.stat.TagConst
import com.ss.baselib.base.stat.bean.StatEvent
import com.ss.baselib.base.stat.util.DisplayUtils
import com.ss.baselib.base.stat.util.StatAppUtil
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class ApplovinBannerTool(activity:Activity,adUnitId:String){
    private val rootView: ViewGroup
    private val bannerAdView: MaxAdView
    /**
     * Filled on each successful load and null until the first one; later stat events send whatever
     * value these hold at the time.
     */
    private var adNetwork: String? = null
    private var thirdPartyAdId: String? = null
    /**
     * True from loadAd until onAdLoaded or onAdLoadFailed clears it, and while true any further
     * loadAd call is dropped.
     */
    private var isLoading = false
    /**
     * Entrance given to the last accepted loadAd, reused by every later stat event and by reloads
     * that use the default argument.
     */
    private var mEntrance = ApplovinConst.BANNER_ENTRANCE_GLOBAL
    /**
     * Count of consecutive failed loads, kept as a Double so it feeds pow directly, reset on
     * success and on any loadAd call not marked as a retry.
     */
    private var retryAttempt = 0.0
    /**
     * show the ad
     */
    fun showAd() {
        // Calling this twice without hideAd keeps the view that is already attached.
        if (bannerAdView.parent == null) {
            rootView.addView(bannerAdView)
        }
        // The placement sent to MAX is the install-day count from StatAppUtil, as text.
        bannerAdView.setPlacement(StatAppUtil.getInstallDays().toString())
        bannerAdView.startAutoRefresh()
    }

    /**
     * hide ad
     */
    fun hideAd() {
        // Removing a view that is not a child leaves the group unchanged, so repeated hideAd calls
        // do no harm to the layout.
        rootView.removeView(bannerAdView)
        bannerAdView.stopAutoRefresh()
    }
    /**
     * 重新load广告
     */
    @JvmOverloads
    fun loadAd(entrance: String = mEntrance, isRetry: Boolean = false) {
        if (isLoading) {
            LogUtil.e(TagConst.APPLOVIN_BANNER, "adLoading no request")
            return
        }
        // Only scheduled retries keep the counter, so any other call starts the backoff again from
        // its first step.
        if (!isRetry) {
            retryAttempt = 0.0
        }
        isLoading = true
        LogUtil.e(TagConst.APPLOVIN_BANNER, "loadAd")
        // Stored before the request goes out, so the callbacks for this load report under this
        // entrance.
        mEntrance = entrance
        StatisticsManager.setStatWithInfo(StatEvent.AD_REQUEST, entrance, ApplovinConst.STATISTICS_APPLOVIN_BANNER)
        bannerAdView.loadAd()
    }

    init {
        bannerAdView = MaxAdView(adUnitId, activity)
        bannerAdView.setListener(object : MaxAdViewAdListener{
            override fun onAdExpanded(ad: MaxAd?) {

            }

            override fun onAdCollapsed(ad: MaxAd?) {

            }

            override fun onAdLoaded(maxAd: MaxAd) {
                LogUtil.e(TagConst.APPLOVIN_BANNER, "onAdLoaded")
                adNetwork = ApplovinAdUtil.getStatAdNetworkName(maxAd.networkName)
                thirdPartyAdId = ApplovinAdUtil.getThirdPartyAdPlacementId(maxAd)
                LogUtil.d(TagConst.APPLOVIN_BANNER, "onAdLoaded: adNetwork:$adNetwork; thirdPartyAdPlacementId:$thirdPartyAdId;")
                retryAttempt = 0.0
                isLoading = false
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                LogUtil.e(TagConst.APPLOVIN_BANNER, "onAdDisplayed")
            }

            override fun onAdHidden(maxAd: MaxAd) {
                LogUtil.e(TagConst.APPLOVIN_BANNER, "onAdHidden:")
                StatisticsManager.setStatWithInfoForAdSource(StatEvent.AD_CLOSE, mEntrance, adNetwork, ApplovinConst.STATISTICS_APPLOVIN_BANNER, thirdPartyAdId)
            }

            override fun onAdClicked(maxAd: MaxAd) {
                LogUtil.e(TagConst.APPLOVIN_BANNER, "onAdClicked")
                StatisticsManager.setStatWithInfoForAdSource(StatEvent.AD_CLICK, mEntrance, adNetwork, ApplovinConst.STATISTICS_APPLOVIN_BANNER, thirdPartyAdId)
            }

            override fun onAdLoadFailed(adUnitId: String, errorCode: MaxError) {
                LogUtil.e(TagConst.APPLOVIN_BANNER, "onAdLoadFailed:errorCode:$errorCode")
                StatisticsManager.setStatWithInfo(StatEvent.AD_FAILED, mEntrance, ApplovinConst.STATISTICS_APPLOVIN_BANNER)
                // Incremented before the delay is worked out, so the first failure waits 2^1 = 2
                // s, the second 4 s, and the sixth and later 64 s.
                retryAttempt++
                isLoading = false
                // exponential backoff, capped at 64 seconds
                val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryAttempt)).toLong())
                // isLoading is already false here, so the retry is accepted unless another loadAd
                // started in the meantime, in which case it is dropped.
                TaskManager.execThreadPoolTaskDelay({ loadAd(isRetry = true) }, delayMillis)
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, errorCode: MaxError) {
                LogUtil.e(TagConst.APPLOVIN_BANNER, "onAdDisplayFailed:errorCode:$errorCode \n $maxAd")
                StatisticsManager.setStatWithInfoForAdSource(StatEvent.AD_ERROR, mEntrance, adNetwork, ApplovinConst.STATISTICS_APPLOVIN_BANNER, thirdPartyAdId)
                // Reloads with the stored entrance and without the retry flag, so backoff
                // restarts; the call is dropped if a request is still running.
                loadAd()
            }
        })
        // The banner counts its impression (AD_SHOW) when revenue is paid, not in onAdDisplayed,
        // which only logs.
        bannerAdView.setRevenueListener { ad ->
            LogUtil.e(TagConst.APPLOVIN_BANNER, "onAdRevenuePaid:")
            StatisticsManager.setStatWithInfoForAdSource(StatEvent.AD_SHOW, mEntrance, adNetwork, ApplovinConst.STATISTICS_APPLOVIN_BANNER, thirdPartyAdId)
            AdRevenueReporter.trackRevenue(ad!!.revenue, true)
            AdRevenueReporter.trackAdImpression(ad)
        }
        // The layout params are set once: full width, 50dp converted to pixels, and bottom-centre
        // gravity, which takes effect when the content container is a FrameLayout.
        val height = DisplayUtils.dip2px(BaseLibApp.getAppContext(),50f)
        val adParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        adParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        bannerAdView.layoutParams = adParams
        // showAd and hideAd add and remove the banner as a direct child of this content view.
        rootView = activity.findViewById<View>(android.R.id.content) as ViewGroup
        // Loading starts at construction with the global banner entrance, so an ad can be ready
        // before showAd is first called.
        loadAd()
    }
}
