/*
 * Holds the install attribution of a non-organic user and saves it. getCampaign reads a key/value
 * map and getServerCampaign reads a server DTO. Each skips an empty or "organic" network, copies
 * its fields into shared state and calls saveCampaignData. saveCampaignData maps known network
 * keys to display names, adjusts campaign fields per network, and writes the result to shared
 * preferences and Firebase user properties. It then sends a message to the Unity player. Fields
 * persist across calls, so a field one source does not set keeps what the other source last wrote.
 */
package com.ss.baselib.tenjin

import android.text.TextUtils
import com.ss.baselib.base.firebase.FirebaseUtil
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager
import com.ss.baselib.tenjin.model.TenjinInstallDto
import com.unity3d.player.UnityPlayer

object CampaignManager {

    private var mMediaSource = ""
    private var mAdCampaign = ""
    private var mAdCampaignId = ""
    private var mGAID = ""
    private var mAdCreativeId = ""
    private var mAdSiteId = ""
    private var mAdSetId = ""
    private var mAgentCode = "1"
    private var mIsFirstInstall = true
    /**
     * Empty values and values longer than 100 characters are not written, so the stored preference
     * keeps its previous value.
     */
    private fun checkCampaignSaveLength(key: String, saveValue: String) {
        if (!TextUtils.isEmpty(saveValue)) {
            if (saveValue.length > 100) {
                return
            }
            SharedPreferencesDataManager.getInstance().putString(key, saveValue)
        }
    }

    fun getCampaign(data: Map<String?, String?>) {
        val ad_network = data[KEY_AD_NETWORK]
        // A null or empty network, or "organic" in any letter case, leaves all state and
        // preferences untouched.
        if (!TextUtils.isEmpty(ad_network) && !ad_network.equals("organic", ignoreCase = true)) {
            mMediaSource = ad_network!!
            mAdCampaign = data[KEY_CAMPAIGN_NAME] ?: ""
            mAdCampaignId = data[KEY_CAMPAIGN_ID] ?: ""
            mAdSiteId = data[KEY_SITE_ID] ?: ""
            mGAID = data[KEY_ADVERTISING_ID] ?: ""
            saveCampaignData()
            // Only this map path schedules a retry; getServerCampaign does not.
            TenjinManager.scheduleRetry()
        }
    }

    fun getServerCampaign(tenjinInstallDTO: TenjinInstallDto) {
        val adNetwork = tenjinInstallDTO.adNetwork
        if (!TextUtils.isEmpty(adNetwork) && !adNetwork.equals("organic", ignoreCase = true)) {

            // The server-campaign flag is written before the fields are copied and saved.
            SharedPreferencesDataManager.getInstance().putBoolean(SharedPreferencesDataManager.IS_GET_SERVER_CAMPAIGN, true)
            mMediaSource = tenjinInstallDTO.adNetwork ?: ""
            mAdCampaign = tenjinInstallDTO.campaignName ?: ""
            mAdCampaignId = tenjinInstallDTO.remoteCampaignId ?: ""
            mAdSiteId = tenjinInstallDTO.siteId ?: ""
            mAdCreativeId = (tenjinInstallDTO.creativeName)?:""
            saveCampaignData()
        }
    }

    /**
     * Applies the same network test as getCampaign but stores nothing.
     */
    fun isBuyChannelUser(data: Map<String?, String?>): Boolean {
        return !TextUtils.isEmpty(data[KEY_AD_NETWORK]) && !data[KEY_AD_NETWORK].equals("organic", ignoreCase = true)
    }

    const val KEY_AD_NETWORK = "ad_network" // 媒体来源
    const val KEY_CAMPAIGN_NAME = "campaign_name" // campaign
    const val KEY_CAMPAIGN_ID = "campaign_id"
    const val KEY_SITE_ID = "site_id"
    const val KEY_ADVERTISING_ID = "advertising_id"


    /**
     * Display names that saveCampaignData stores in place of the matching network keys below.
     */
    const val PRE_NETWORK_BYTEDANCE = "ByteDance Global - Android"
    const val PRE_NETWORK_APPLOVIN = "AppLovin - Android"
    const val PRE_NETWORK_UNITY = "UnityAds - Android"
    const val PRE_NETWORK_MINTEGRAL = "MIntegral - Android"


    const val NETWORK_TIKTOK = "tiktok"
    const val NETWORK_APPLOVIN = "applovin"
    const val NETWORK_UNITY = "applifier"
    const val NETWORK_MINTEGRAL = "mintegral"

    fun saveCampaignData() {

        var network = mMediaSource
        var campaign = mAdCampaign

        // A network matching none of these keys is stored as it came in.
        when (network) {
            NETWORK_TIKTOK -> {
                // Drops everything from the first '(' and trims, e.g. "Spring (v2)" becomes
                // "Spring"; a campaign without '(' is unchanged.
                val position = campaign.indexOf('(')
                if (position != -1) campaign = campaign.substring(0, position).trim()
                network = PRE_NETWORK_BYTEDANCE
            }
            NETWORK_MINTEGRAL -> {
                // The ad set id is copied from the campaign name, and the copy stays in the shared
                // state for later saves.
                mAdSetId = mAdCampaign
                network = PRE_NETWORK_MINTEGRAL
            }
            NETWORK_APPLOVIN -> {
                network = PRE_NETWORK_APPLOVIN
            }
            NETWORK_UNITY -> {
                network = PRE_NETWORK_UNITY
            }

        }
        // Network and campaign are always written, without the length check the other fields get.
        SharedPreferencesDataManager.getInstance().putString(SharedPreferencesDataManager.SHOT_MS, network)
        SharedPreferencesDataManager.getInstance().putString(SharedPreferencesDataManager.SHOT_ADC, campaign)
        checkCampaignSaveLength(SharedPreferencesDataManager.SHOT_AD_CAMPAIGN_ID, mAdCampaignId)
        checkCampaignSaveLength(SharedPreferencesDataManager.SHOT_AD_CREAVIVE_ID, mAdCreativeId)
        checkCampaignSaveLength(SharedPreferencesDataManager.SHOT_AD_SITE_ID, mAdSiteId)
        checkCampaignSaveLength(SharedPreferencesDataManager.SHOT_AD_SET_ID, mAdSetId)
        SharedPreferencesDataManager.getInstance().putBoolean(SharedPreferencesDataManager.SHOT_AD_IS_FIRST_INSTALL, mIsFirstInstall)
        // Firebase gets the mapped network but mAdCampaign as stored, not the trimmed local
        // campaign.
        FirebaseUtil.setUserChannelProperty(network, mAdCampaign, mAdCampaignId, mAdCreativeId, mAdSetId, mAdSiteId, mAgentCode, mIsFirstInstall)
        // Any exception from the Unity call is swallowed, so the save above still stands.
        try {
            UnityPlayer.UnitySendMessage("MainThreadHandler", "isBonusShow", "0")
        } catch (ex: Exception) {
        }
    }
}
