/*
 * Writes attribution values to Firebase Analytics as user properties, logging each write under the
 * FIREBASE tag first. setUserChannelProperty spreads its eight inputs over setUserProperty, the
 * one path to the analytics instance, with keys taken from UserPropertyKey constants.
 */
package com.ss.baselib.base.firebase

import com.google.firebase.analytics.FirebaseAnalytics
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.stat.TagConst
import com.ss.baselib.base.util.logD

object FirebaseUtil {
    /**
     * Created on first access to the object, so BaseLibApp.getAppContext() must already return a
     * usable context by then.
     */
    private var firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(
        BaseLibApp.getAppContext())

    fun setUserChannelProperty(
        mediaSource: String,
        adCampaign: String,
        adCampaignId: String,
        adCreative: String,
        adSet: String,
        adSite: String,
        agentCode: String,
        isFirstInstall: Boolean
    ) {
        logD(TagConst.FIREBASE,"media_source:${mediaSource}; ad_campaign:${adCampaign}; ad_campaign_id:${adCampaignId}; "
            +"ad_creative:${adCreative}; ad_set:${adSet}; ad_site_id:${adSite}; agent_code:${agentCode}; is_first_install:${isFirstInstall};")
        setUserProperty(UserPropertyKey.mediaSource, mediaSource)
        setUserProperty(UserPropertyKey.adCampaign, adCampaign)
        setUserProperty(UserPropertyKey.adCampaignId, adCampaignId)
        setUserProperty(UserPropertyKey.adCreative,adCreative)
        setUserProperty(UserPropertyKey.adSet, adSet)
        setUserProperty(UserPropertyKey.adSiteId, adSite)
        setUserProperty(UserPropertyKey.agentCode, agentCode)
        // User property values are strings, so the flag goes out as "true" or "false".
        setUserProperty(UserPropertyKey.isFirstInstall, isFirstInstall.toString())
    }
    fun setUserProperty(@UserPropertyKey key: String, value: String?) {
        logD(TagConst.FIREBASE,"key:${key}, value:${value}")
        // Firebase removes the property when the value is null instead of storing it.
        firebaseAnalytics.setUserProperty(key, value)
    }

}
