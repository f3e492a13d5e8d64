/*
 * Wraps one MAX rewarded ad unit: the constructor creates the ad, attaches a listener and starts
 * the first load, and the listener requests a new ad after every close, display failure or load
 * failure. showAd stores the entrance and close listener, then either shows a ready ad or starts a
 * load and returns false. The listener gives each outcome to the stored close listener once and
 * then clears it. Load failures retry after an exponential delay driven by retryAttempt, while
 * isLoading stops overlapping requests.
 */
package com.ss.baselib.ad.applovin.tool

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.ss.baselib.base.ad.applovin.ApplovinAdUtil
import com.ss.baselib.base.ad.applovin.ApplovinConst
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.firebase.AdRevenueReporter
import com.ss.baselib.base.stat.StatisticsManager
import com.ss.baselib.base.stat.TagConst
import com.ss.baselib.base.stat.bean.StatEvent
import com.ss.baselib.base.stat.util.StatAppUtil
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * Applovin 激励视频广告
 */
class ApplovinRewardTool {

    private val rewardedAd: MaxRewardedAd
    private var mCloseListener: RewardAdCloseListener? = null
    /**
     * Count of consecutive load failures, kept as a Double so it can feed pow directly; reset by a
     * successful load and by any loadAd call that is not a retry.
     */
    private var retryAttempt = 0.0
    /**
     * Set in loadAd and cleared only in onAdLoaded and onAdLoadFailed, so a request that never
     * calls back makes every later loadAd return early.
     */
    private var isLoading = false //广告是否正在加载中
    /**
     * Overwritten by both loadAd and showAd, so statistics sent from the listener carry whichever
     * entrance was set last.
     */
    private var mEntrance = ApplovinConst.REWARD_ENTRANCE_GLOBAL //当前广告位
    /**
     * 广告是否可用播放
     * @return
     */
    fun isAdReady(): Boolean {
        return rewardedAd.isReady
    }


    /**
     * 创建applovin广告并添加监听
     * @param activity
     * @param adUnitId
     */
    constructor(activity: Activity, adUnitId: String) {
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity)
        rewardedAd.setListener(object : MaxRewardedAdListener {
            // Per-ad reward state, reset in onAdLoaded; rewardCount is the value onAdHidden passes
            // to the close listener.
            private var rewardCount = 0
            private var isRewardPending = false
            private var adNetwork: String? = null
            private var placementId: String? = null

            override fun onAdLoaded(maxAd: MaxAd) {
                LogUtil.e(TagConst.APPLOVIN_REWARD, "onRewardedVideoAdLoaded:" + maxAd.networkName)
                adNetwork = ApplovinAdUtil.getStatAdNetworkName(maxAd.networkName)
                placementId = ApplovinAdUtil.getThirdPartyAdPlacementId(maxAd)
                LogUtil.d(TagConst.APPLOVIN_REWARD, ("onAdLoaded: adNetwork:$adNetwork" + "; thirdPartyAdPlacementId:"
                        + placementId) + ";")
                // A successful load resets the backoff and the reward state, and clears isLoading
                // so the next loadAd is accepted.
                retryAttempt = 0.0
                rewardCount = 0
                isRewardPending = false
                isLoading = false
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                LogUtil.e(TagConst.APPLOVIN_REWARD, "onAdDisplayed:$adNetwork")
                StatisticsManager.setStatWithInfoForAdSource(StatEvent.AD_SHOW, mEntrance, adNetwork, ApplovinConst.STATISTICS_APPLOVIN_REWARD, placementId, maxAd.revenue)
                AdRevenueReporter.trackRevenue(maxAd.revenue, true)
                AdRevenueReporter.trackAdImpression(maxAd)
            }

            override fun onAdHidden(maxAd: MaxAd) {
                //广告关闭
                LogUtil.e(TagConst.APPLOVIN_REWARD, "onRewardedVideoAdClosed:rewardCount:$rewardCount")
                StatisticsManager.setStatWithInfoForAdSource(StatEvent.AD_CLOSE, mEntrance, adNetwork, ApplovinConst.STATISTICS_APPLOVIN_REWARD, placementId)
                // The close listener gets true plus the reward count, then is cleared so no later
                // callback can call it again.
                if (mCloseListener != null) {
                    mCloseListener!!.adClose(true, rewardCount)
                    mCloseListener = null
                }
                // Called with defaults, so it reuses the current entrance and, as a non-retry,
                // resets retryAttempt.
                loadAd()
            }

            override fun onAdClicked(maxAd: MaxAd) {
                //广告点击
                LogUtil.e(TagConst.APPLOVIN_REWARD, "onAdClicked")
                StatisticsManager.setStatWithInfoForAdSource(StatEvent.AD_CLICK, mEntrance, adNetwork, ApplovinConst.STATISTICS_APPLOVIN_REWARD, placementId)
            }

            override fun onAdLoadFailed(adUnitId: String, errorCode: MaxError) {
                LogUtil.e(TagConst.APPLOVIN_REWARD, "onAdLoadFailed:errorCode:$errorCode")
                StatisticsManager.setStatWithInfo(StatEvent.AD_FAILED, mEntrance, ApplovinConst.STATISTICS_APPLOVIN_REWARD)
                if (mCloseListener != null) {
                    // A load failure notifies a show listener still waiting, once, with no
                    // reward; a listener that already heard its result has been cleared.
                    mCloseListener!!.adClose(false, 0)
                    mCloseListener = null
                }
                retryAttempt++
                isLoading = false
                // Delay is 2^min(6, retryAttempt) seconds: the first failure waits 2 s, the second
                // 4 s, and from the sixth failure on it stays at 64 s.
                val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(Math.min(6.0, retryAttempt)).toLong())
                // retryLoad passes isRetry = true so retryAttempt keeps growing instead of being
                // reset.
                TaskManager.execThreadPoolTaskDelay({ retryLoad(this@ApplovinRewardTool) }, delayMillis)
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, errorCode: MaxError) {
                //广告显示失败
                LogUtil.e(TagConst.APPLOVIN_REWARD, "onAdDisplayFailed:errorCode:$errorCode \n $maxAd")
                StatisticsManager.setStatWithInfoForAdSource(StatEvent.AD_ERROR, mEntrance, adNetwork, ApplovinConst.STATISTICS_APPLOVIN_REWARD, placementId)
                // A display failure reports no reward, then requests a fresh ad.
                if (mCloseListener != null) {
                    mCloseListener!!.adClose(false, 0)
                    mCloseListener = null
                }
                loadAd()
            }

            override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
                //用戶獲取獎勵
                LogUtil.e(TagConst.APPLOVIN_REWARD, "onUserRewarded: amount:" + maxReward.amount)
                // Example: amount 5 gives 5; amount 0 after the video completed gives 1 and clears
                // the pending flag; amount 0 otherwise gives 0.
                if (maxReward.amount > 0) {
                    rewardCount = maxReward.amount
                } else {
                    rewardCount = if (isRewardPending) {
                        isRewardPending = false
                        1
                    } else {
                        0
                    }
                }
            }

            override fun onRewardedVideoStarted(maxAd: MaxAd) {
                LogUtil.e(TagConst.APPLOVIN_REWARD, "onRewardedVideoStarted:")
                // Clearing here means only a completion during this playback can turn a zero
                // amount into a reward of 1.
                isRewardPending = false
            }

            override fun onRewardedVideoCompleted(maxAd: MaxAd) {
                //视频播放完毕
                LogUtil.e(TagConst.APPLOVIN_REWARD, "onRewardedVideoCompleted:")
                isRewardPending = true
            }
        })
        loadAd()
    }

    /**
     * 加载广告
     * @param entrance 广告位
     * @param isRetry 是否是失败重試
     */
    fun loadAd(entrance: String = mEntrance, isRetry: Boolean = false) {
        // While a request is in flight the call is ignored entirely, including the entrance passed
        // in.
        if (isLoading) {
            LogUtil.e(TagConst.APPLOVIN_REWARD, "adLoading no request")
            return
        } else if (!isRetry) {
            retryAttempt = 0.0
        }
        isLoading = true
        LogUtil.e(TagConst.APPLOVIN_REWARD, "loadAd")
        mEntrance = entrance
        StatisticsManager.setStatWithInfo(StatEvent.AD_REQUEST, entrance, ApplovinConst.STATISTICS_APPLOVIN_REWARD)
        rewardedAd.loadAd()
    }

    /**
     * Runs from the delayed task queued in onAdLoadFailed.
     */
    private fun retryLoad(rewardAd: ApplovinRewardTool) {
        rewardAd.loadAd(isRetry = true)
    }

    /**
     * 显示广告
     * @param activity
     * @param entrance 广告位
     * @param closeListener 广告关闭监听
     * @return
     */
    fun showAd(activity: Activity, entrance: String, closeListener: RewardAdCloseListener?): Boolean {
        mEntrance = entrance
        // The listener is stored even when no ad is ready; if the load started below then fails,
        // it receives adClose(false, 0), and if that load succeeds it waits for a later show.
        mCloseListener = closeListener
        return if (isAdReady()) {
            MaxRewardedAd.updateActivity(activity)
            // The number of install days, as a string, is passed as the show's custom data.
            val customData = StatAppUtil.getInstallDays().toString()
            rewardedAd.showAd(customData)
            true
        } else {
            // Has no effect if a load is already running.
            this.loadAd(entrance)
            false
        }
    }
}
