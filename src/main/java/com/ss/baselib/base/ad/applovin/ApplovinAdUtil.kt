/*
 * Sets up the ad SDKs and derives values for statistics from AppLovin MAX ad data. initSdk starts
 * Bigo first, then configures and starts AppLovin. Only inside AppLovin's completion callback does
 * it set the user identifier and bring up Unity and Pangle open ads. The two helper functions are
 * plain string transforms, one on a network name and one on an ad's text form.
 */
package com.ss.baselib.base.ad.applovin

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.applovin.mediation.MaxAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.ss.baselib.ad.pangle.openad.PangleOpenAdTool
import com.ss.baselib.base.stat.StatisticsManager
import com.ss.baselib.base.stat.TagConst
import com.ss.baselib.base.stat.bean.StatEvent
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.LogUtil
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig
import java.util.Locale

object ApplovinAdUtil {
    /**
     * Lowercases the name with the default locale, except for the exact name "Unity Ads", which
     * maps to "unity"; for example, "AppLovin" gives "applovin".
     */
    fun getStatAdNetworkName(originalNetworkName: String): String {
        val locale = Locale.getDefault()
        val netWork = originalNetworkName.lowercase(locale)
        return if (originalNetworkName == "Unity Ads") "unity" else netWork
    }

    /**
     * Reads the placement id out of the ad's toString text: the part after
     * "thirdPartyAdPlacementId=" up to the next comma, so "thirdPartyAdPlacementId=123, x=1" gives
     * "123". Without the marker it returns an empty string, and with no comma after the marker it
     * returns the whole rest of the text.
     */
    fun getThirdPartyAdPlacementId(maxAd: MaxAd): String {
        return maxAd.toString()
            .substringAfter("thirdPartyAdPlacementId=", "")
            .substringBefore(',')
    }

    fun initSdk(activity: Activity) {
        initBigoAdSdk(activity)
        // The mediation provider and verbose logging are set before initializeSdk, so they are
        // already in place when initialization starts.
        AppLovinSdk.getInstance(activity).mediationProvider = "max"
        AppLovinSdk.getInstance(activity).settings.isVerboseLogging =
            AppUtils.isDebuggable(activity)
        AppLovinSdk.getInstance(activity).initializeSdk { configuration: AppLovinSdkConfiguration ->
            LogUtil.d(TagConst.APPLOVIN, "applovin init success")
            //设置uuid,上报平台查看广告数据;没有uuid时上报统计事件
            if (!TextUtils.isEmpty(SharedPreferencesDataManager.getInstance().getUUID())) {
                AppLovinSdk.getInstance(activity)
                    .setUserIdentifier(SharedPreferencesDataManager.getInstance().getUUID())
            } else {
                StatisticsManager.setStatWithInfo(StatEvent.APPLOVIN_INITED_NOT_UUID)
            }
            // Unity and Pangle setup run only after AppLovin reports that initialization is
            // complete.
            UnityTool.initAdUnit(activity)
            PangleOpenAdTool(activity)
        }
    }


    private fun initBigoAdSdk(context: Context) {
        // The Bigo app id is stored as integer metadata and turned into text for AdConfig.
        val bigoAppId = AppUtils.getAppMetaDataInt(context, ApplovinConst.BIGO_AD_APP_ID).toString()
        if (TextUtils.isEmpty(bigoAppId)) {
            LogUtil.e(TagConst.APPLOVIN, "Bigo app id 为空")
            return
        }
        val adConfigBuilder = AdConfig.Builder()
        adConfigBuilder.setAppId(bigoAppId)
        adConfigBuilder.setDebug(AppUtils.isDebuggable(context))
        val adConfig = adConfigBuilder.build()
        BigoAdSdk.initialize(
            context.applicationContext,
            adConfig,
            BigoAdSdk.InitListener { }
        )
    }


    /**
     * 打开AppLovin广告聚合调试界面
     * **/
    fun showMediationDebugger(context: Context) {
        AppLovinSdk.getInstance(context).showMediationDebugger()
    }
}
