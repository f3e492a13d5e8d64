/*
 * Holds the Firebase user property key names as constants and marks String parameters meant to
 * carry one. Source retention keeps the marker out of compiled code, so nothing checks the value
 * at runtime.
 */
package com.ss.baselib.base.firebase

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class UserPropertyKey {
    companion object{
        /**
         * Setting user properties
         */
        const val appVersion = "app_version"
        const val country = "country"
        const val mediaSource = "media_source"
        const val adCampaign = "ad_campaign"
        const val adCampaignId = "ad_campaign_id"
        const val adCreative = "ad_creative"
        const val adSiteId = "ad_site_id"
        const val adSet = "ad_set"
        const val agentCode = "agent_code"
        const val isFirstInstall = "is_first_install"
        const val firstDate = "first_date"
    }

}
