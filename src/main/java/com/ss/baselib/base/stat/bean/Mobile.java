/*
 * Holds one device, install and campaign profile as a Gson-mapped bean: each annotated field is
 * read and written under its snake_case JSON key, while os, dpi, country and lang carry no
 * annotation and so use their field names. Callers fill it through setters and read it through
 * getters, and no method validates, converts or derives a value. Most boxed fields start at "" or
 * -1 instead of null, so under Gson's default settings they still appear in the JSON when never
 * set, and passing null to a setter drops that key from the output. getOs is the one accessor that
 * does not return its field.
 */
package com.ss.baselib.base.stat.bean;

import com.google.gson.annotations.SerializedName;

public class Mobile {
    @SerializedName("package_name")
    private String packageName = "";
    /**
     * Starts at -1, as do appRawVersion, dpi, installDays and screenInch, so with no setter call
     * the JSON carries -1 for these keys rather than omitting them.
     */
    @SerializedName("app_version")
    private Integer appVersion = -1;
    @SerializedName("app_version_name")
    private String appVersionName = "";
    @SerializedName("mobile_id")
    private String mobileId = "";
    /**
     * Holds an already-hashed value: setMacMd5 and setImeiMd5 store their argument as given, with
     * no hashing or format check in this class.
     */
    @SerializedName("mac_md5")
    private String macMd5 = "";
    @SerializedName("imei_md5")
    private String imeiMd5 = "";
    @SerializedName("gaid")
    private String gaid = "";
    @SerializedName("android_id")
    private String androidId = "";
    /**
     * Has no annotation and no setter: the key is os, and the value stays 1 unless Gson reads
     * another number into it from JSON; toString prints this field, while getOs ignores it.
     */
    private Integer os = 1;
    @SerializedName("os_version")
    private String osVersion = "";
    @SerializedName("app_raw_version")
    private Integer appRawVersion = -1;
    @SerializedName("phone_model")
    private String phoneModel = "";
    @SerializedName("screen_inch")
    private Double screenInch = -1D;
    /**
     * Stored as one string; nothing here parses or checks its format.
     */
    @SerializedName("screen_wh")
    private String screenWH = "";
    private Integer dpi = -1;
    /**
     * Field name, JSON key and accessors differ: the field is isUpgradeUser, the key is
     * upgrade_user, and the accessors are getUpgradeUser and setUpgradeUser.
     */
    @SerializedName("upgrade_user")
    private Boolean isUpgradeUser = false;
    private String country = "";
    private String lang = "";
    @SerializedName("install_days")
    private Integer installDays = -1;

    /**
     * A primitive long, so it reads 0 until setFirstDate runs and can never be null; Gson always
     * writes it, unlike a boxed field set to null.
     */
    @SerializedName("first_date")
    private long firstDate;

    @SerializedName("net_type")
    private String netType = "";
    /**
     * 渠道
     */
    @SerializedName("media_source")
    private String mediaSource = "";
    /**
     * 广告计划
     */
    @SerializedName("ad_campaign")
    private String adCampaign = "";

    /**
     * 广告计划ID
     */
    @SerializedName("ad_campaign_id")
    private String adCampaignId = "";

    /**
     * 推广组
     */
    @SerializedName("ad_group")
    private String adGroup = "";
    /**
     * 广告创意
     */
    @SerializedName("ad_creative_id")
    private String adCreativeId = "";

    /**
     * 广告创意视频ID
     */
    @SerializedName("ad_creative_video_id")
    private String adCreativeVideoId = "";

    /**
     * CPI 价格
     */
    @SerializedName("cpi_price")
    private String cpiPrice = "";

    /**
     * 广告组
     */
    @SerializedName("ad_set")
    private String adSet = "";
    /**
     * 广组投放位置ID
     */
    @SerializedName("ad_set_id")
    private String adSiteId = "";

    /**
     * Primitive like firstDate, so it defaults to 0 and is always serialized; the userToken below
     * starts as "" but setUserToken(null) can make it null.
     */
    @SerializedName("user_id")
    private long userId = 0;

    //	用户token
    @SerializedName("user_token")
    private String userToken = "";

    public String getAdCampaign() {
        return adCampaign;
    }

    public String getAdCampaignId() {
        return adCampaignId;
    }

    public String getAdCreativeId() {
        return adCreativeId;
    }

    public String getAdCreativeVideoId() {
        return adCreativeVideoId;
    }

    public String getAdGroup() {
        return adGroup;
    }

    public String getAdSet() {
        return adSet;
    }

    /**
     * Mobile reads and writes this value under the ad_set_id key, while Stat stores its adSiteId
     * under ad_site_id, so JSON from one bean does not fill this field in the other.
     */
    public String getAdSiteId() {
        return adSiteId;
    }

    public String getAndroidId() {
        return this.androidId;
    }

    public Integer getAppRawVersion() {
        return this.appRawVersion;
    }

    public Integer getAppVersion() {
        return this.appVersion;
    }

    public String getAppVersionName() {
        return this.appVersionName;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCpiPrice() {
        return cpiPrice;
    }

    public Integer getDpi() {
        return this.dpi;
    }

    public long getFirstDate() {
        return this.firstDate;
    }

    public String getGaid() {
        return this.gaid;
    }

    public String getImeiMd5() {
        return this.imeiMd5;
    }

    public Integer getInstallDays() {
        return this.installDays;
    }

    public String getLang() {
        return this.lang;
    }

    public String getMacMd5() {
        return this.macMd5;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public String getMobileId() {
        return this.mobileId;
    }

    public String getNetType() {
        return this.netType;
    }

    /**
     * Returns the literal 1 and never reads os, so a different value deserialized into os shows in
     * toString and in serialized JSON but not through this getter.
     */
    public Integer getOs() {
        return 1;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getPhoneModel() {
        return this.phoneModel;
    }

    /**
     * Returns the boxed Double, -1.0 by default; if setScreenInch(null) was called, unboxing the
     * result to double throws NullPointerException.
     */
    public Double getScreenInch() {
        return this.screenInch;
    }

    public String getScreenWH() {
        return this.screenWH;
    }

    /**
     * Boxed and false by default; after setUpgradeUser(null) it returns null, so using the result
     * directly as an if condition would throw on unboxing.
     */
    public Boolean getUpgradeUser() {
        return this.isUpgradeUser;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setAdCampaign(String adCampaign) {
        this.adCampaign = adCampaign;
    }

    public void setAdCampaignId(String adCampaignId) {
        this.adCampaignId = adCampaignId;
    }

    public void setAdCreativeId(String adCreativeId) {
        this.adCreativeId = adCreativeId;
    }

    public void setAdCreativeVideoId(String adCreativeVideoId) {
        this.adCreativeVideoId = adCreativeVideoId;
    }

    public void setAdGroup(String adGroup) {
        this.adGroup = adGroup;
    }

    public void setAdSet(String adSet) {
        this.adSet = adSet;
    }

    public void setAdSiteId(String adSiteId) {
        this.adSiteId = adSiteId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /**
     * Like every setter here, stores the argument unchanged, null included, with no range check:
     * setAppRawVersion(0) simply replaces the -1 default with 0.
     */
    public void setAppRawVersion(Integer appRawVersion) {
        this.appRawVersion = appRawVersion;
    }

    public void setAppVersion(Integer appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCpiPrice(String cpiPrice) {
        this.cpiPrice = cpiPrice;
    }

    public void setDpi(Integer dpi) {
        this.dpi = dpi;
    }

    /**
     * Stores the raw long with no unit or time zone conversion; installDays is not recomputed from
     * it, and setting one never updates the other.
     */
    public void setFirstDate(long firstDate) {
        this.firstDate = firstDate;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setImeiMd5(String imeiMd5) {
        this.imeiMd5 = imeiMd5;
    }

    public void setInstallDays(Integer installDays) {
        this.installDays = installDays;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMacMd5(String macMd5) {
        this.macMd5 = macMd5;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setScreenInch(Double screenInch) {
        this.screenInch = screenInch;
    }

    public void setScreenWH(String screenWH) {
        this.screenWH = screenWH;
    }

    public void setUpgradeUser(Boolean upgradeUser) {
        this.isUpgradeUser = upgradeUser;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Lists every field in declaration order, wrapping strings in single quotes and reading os
     * from the field rather than from getOs; the output includes userId and userToken.
     */
    @Override
    public String toString() {
        return "Mobile{" +
                "packageName='" + packageName + '\'' +
                ", appVersion=" + appVersion +
                ", appVersionName='" + appVersionName + '\'' +
                ", mobileId='" + mobileId + '\'' +
                ", macMd5='" + macMd5 + '\'' +
                ", imeiMd5='" + imeiMd5 + '\'' +
                ", gaid='" + gaid + '\'' +
                ", androidId='" + androidId + '\'' +
                ", os=" + os +
                ", osVersion='" + osVersion + '\'' +
                ", appRawVersion=" + appRawVersion +
                ", phoneModel='" + phoneModel + '\'' +
                ", screenInch=" + screenInch +
                ", screenWH='" + screenWH + '\'' +
                ", dpi=" + dpi +
                ", isUpgradeUser=" + isUpgradeUser +
                ", country='" + country + '\'' +
                ", lang='" + lang + '\'' +
                ", installDays=" + installDays +
                ", firstDate=" + firstDate +
                ", netType='" + netType + '\'' +
                ", mediaSource='" + mediaSource + '\'' +
                ", adCampaign='" + adCampaign + '\'' +
                ", adCampaignId='" + adCampaignId + '\'' +
                ", adGroup='" + adGroup + '\'' +
                ", adCreativeId='" + adCreativeId + '\'' +
                ", adCreativeVideoId='" + adCreativeVideoId + '\'' +
                ", cpiPrice='" + cpiPrice + '\'' +
                ", adSet='" + adSet + '\'' +
                ", adSiteId='" + adSiteId + '\'' +
                ", userId=" + userId +
                ", userToken='" + userToken + '\'' +
                '}';
    }
}
