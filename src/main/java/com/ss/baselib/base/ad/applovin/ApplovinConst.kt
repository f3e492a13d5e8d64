/*
 * Holds shared names for the ad code: entrance labels, manifest metadata keys for ad ids and app
 * ids, and statistics event names.
 */
package com.ss.baselib.base.ad.applovin

object ApplovinConst {
    //广告入口名称
    var BANNER_ENTRANCE_GLOBAL = "banner_entrance_global"
    var INTER_ENTRANCE_GLOBAL = "inter_entrance_global"
    var REWARD_ENTRANCE_GLOBAL = "reward_entrance_global"

    /**
     * The metadata keys are compile-time constants, while the entrance and statistics names are
     * var and can be reassigned at runtime.
     */
    const val BIGO_AD_APP_ID = "BigoAdAppId"
    const val PANGLE_OPEN_AD_APP_ID_META_NAME = "PangleOpenAppId"
    const val PANGLE_OPEN_AD_SLOT_ID_META_NAME = "PangleOpenSlotId"
    const val REWARD_AD_ID_META_NAME = "RewardAdId"
    const val INTER_AD_ID_META_NAME = "InterAdId"
    const val BANNER_AD_ID_META_NAME = "BannerAdId"


    /**
     * 统计sdk埋点名称
     * **/
    var STATISTICS_APPLOVIN_OPEN = "mobpub_media_open"
    var STATISTICS_APPLOVIN_BANNER = "mobpub_media_banner"
    var STATISTICS_APPLOVIN_INTER = "mobpub_media_screen"
    var STATISTICS_APPLOVIN_REWARD = "mobpub_media_reward"

}
