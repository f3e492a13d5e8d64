/*
 * Sends ad revenue to Firebase Analytics as two events: ad_revenue with a value and a platform
 * tag, and ad_impression built from an AppLovin MAX ad with its network, unit id and revenue. Both
 * report the value in USD.
 */
package com.ss.baselib.base.firebase

import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.ss.baselib.BaseLibApp

/**
 * 广告收益上报Firebase
 */
object AdRevenueReporter {
    /**
     * A getter, so FirebaseAnalytics.getInstance is called on each access with the app context; it
     * needs BaseLibApp.onCreate to have run first.
     */
    private val firebaseAnalytics: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(BaseLibApp.getAppContext())

    /**
     * 单次展示收益(美元)
     * @param isMax 是否来自MAX聚合
     */
    fun trackRevenue(revenue: Double, isMax: Boolean) {
        val bundle = Bundle()
        bundle.putDouble("value", revenue)
        bundle.putString("currency", "USD")
        bundle.putString("ad_platform", if (isMax) "appLovin" else "other")
        firebaseAnalytics.logEvent("ad_revenue", bundle)
    }

    /**
     * 广告展示事件, 带广告源和收益
     */
    fun trackAdImpression(ad: MaxAd) {
        val bundle = Bundle()
        bundle.putString("ad_platform", "appLovin")
        bundle.putString("ad_source", ad.networkName)
        bundle.putString("ad_unit_name", ad.adUnitId)
        bundle.putDouble("value", ad.revenue)
        bundle.putString("currency", "USD")
        firebaseAnalytics.logEvent("ad_impression", bundle)
    }
}
