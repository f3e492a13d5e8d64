/*
 * Holds one analytics log record as a Gson-mapped bean: many of the device, install and campaign
 * values that Mobile carries, plus per-record data such as the event name and duration, error code
 * and message, log time, ad placement and network, coin counts and revenue. Callers set fields one
 * by one and read them back through getters; nothing is computed or validated. Fields with
 * initializers start at "", -1, 0, 1 or true. Entrance, location, errorCode, msg, remark, remark2,
 * plan, currCount, transCount, agentCode, adNetwork and adChannel start null and, under Gson's
 * default settings, are left out of the JSON until set.
 */
package com.ss.baselib.base.stat.bean;

import com.google.gson.annotations.SerializedName;

public class Stat {
    /**
     * Shares Mobile's JSON keys for the device and app fields that both declare, so one JSON
     * object fills matching fields in either bean; adSiteId is the exception, written here as
     * ad_site_id.
     */
    @SerializedName("package_name")
    private String packageName = "";
    @SerializedName("app_version")
    private Integer appVersion = -1;
    @SerializedName("app_raw_version")
    private Integer appRawVersion = -1;
    @SerializedName("app_version_name")
    private String appVersionName = "";
    @SerializedName("mobile_id")
    private String mobileId = "";
    /**
     * userId and the later logTime, firstDate, revenue and installDaysNature are primitives: they
     * start at 0, are always written, and their setters cannot clear them to null.
     */
    @SerializedName("user_id")
    private long userId = 0;
    @SerializedName("user_token")
    private String userToken = "";
    /**
     * Starts at 1; setOs can change it.
     */
    private Integer os = 1;
    @SerializedName("os_version")
    private String osVersion = "";
    @SerializedName("phone_model")
    private String phoneModel = "";
    @SerializedName("screen_inch")
    private Double screenInch = -1D;
    @SerializedName("screen_wh")
    private String screenWH = "";
    /**
     * dpi, os, country, lang, event, entrance, location, msg, remark, remark2 and plan have no
     * annotation, so each is written under its own field name.
     */
    private Integer dpi = -1;
    @SerializedName("upgrade_user")
    private Boolean isUpgradeUser = false;
    private String country = "";
    private String lang = "";
    //	渠道
    @SerializedName("media_source")
    private String mediaSource = "";
    //	广告计划
    @SerializedName("ad_campaign")
    private String adCampaign = "";
    //	推广组
    @SerializedName("ad_group")
    private String adGroup = "";
    //	广组
    @SerializedName("ad_set")
    private String adSet = "";
    //	安装天数
    @SerializedName("install_days")
    private Integer installDays = -1;
    //	网络类型
    @SerializedName("net_type")
    private String netType = "";
    //	广告计划id，注意，为字符串类型
    @SerializedName("ad_campaign_id")
    private String adCampaignId = "";
    //	广告创意组
    @SerializedName("ad_creative_id")
    private String adCreativeId = "";
    //	广组投放位置ID
    @SerializedName("ad_site_id")
    private String adSiteId = "";
    //	是否为app安装当天的数据
    @SerializedName("first_install")
    private Boolean isFirstInstall = true;
    //	本次日志要记录的主要事件
    private String event = "";
    //	事件持续时长
    @SerializedName("event_duration")
    private Long eventDuration = 0L;
    //	广告入口
    private String entrance;
    //	广告位置
    private String location;
    //	错误码
    @SerializedName("error_code")
    private Integer errorCode;
    //	错误信息
    private String msg;
    //	备注
    private String remark;
    //	日志记录时间
    @SerializedName("log_time")
    private long logTime;
    //	备注2
    private String remark2;
    //	计划周期
    private String plan;
    //	用户第一次登录时间
    @SerializedName("first_date")
    private long firstDate;
    //	操作类型
    @SerializedName("operation_type")
    private Integer operationType = 1;
    //	数字币的持有数
    @SerializedName("curr_count")
    private String currCount;
    //	数字币充值成功币数
    @SerializedName("trans_count")
    private String transCount;
    //	广告代理code
    @SerializedName("agent_code")
    private String agentCode;
    //	广告所属平台
    @SerializedName("ad_network")
    private String adNetwork;
    //	充值的收益
    @SerializedName("revenue")
    private double revenue;
    /**
     * 广告渠道
     */
    @SerializedName("ad_channel")
    private String adChannel;

    /**
     * 自然安装天数
     */
    @SerializedName("install_days_nature")
    private int installDaysNature;

    /**
     * Leaves every field at its initializer; Gson can call this no-argument constructor when
     * reading JSON, so keys missing from the input keep those defaults, such as os at 1 and
     * isFirstInstall at true.
     */
    public Stat() {

    }

    public Stat(Stat obj) {

    }

    public String getAdCampaign() {
        return adCampaign;
    }

    public String getAdCampaignId() {
        return adCampaignId;
    }

    /**
     * Returns null until setAdChannel runs, as do getAdNetwork, getAgentCode, getEntrance,
     * getLocation, getMsg, getRemark, getRemark2, getPlan, getCurrCount and getTransCount.
     */
    public String getAdChannel() {
        return adChannel;
    }

    public String getAdCreativeId() {
        return adCreativeId;
    }

    public String getAdGroup() {
        return adGroup;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getAdSet() {
        return adSet;
    }

    public String getAdSiteId() {
        return adSiteId;
    }

    public String getAgentCode() {
        return agentCode;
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

    /**
     * Holds the count as a string, as transCount does; nothing here parses it, so "10", "10.5" and
     * any other text are stored alike.
     */
    public String getCurrCount() {
        return currCount;
    }

    public Integer getDpi() {
        return this.dpi;
    }

    public String getEntrance() {
        return this.entrance;
    }

    /**
     * Boxed and null until set: assigning the result to an int before setErrorCode has run throws
     * NullPointerException.
     */
    public Integer getErrorCode() {
        return this.errorCode;
    }

    /**
     * Returns "" until setEvent runs, so a record serialized without an event carries event as an
     * empty string.
     */
    public String getEvent() {
        return this.event;
    }

    /**
     * Starts at 0L rather than null, but setEventDuration(null) stores null, and a later unboxing
     * to long would then throw.
     */
    public Long getEventDuration() {
        return this.eventDuration;
    }

    /**
     * Returns 0 until setFirstDate runs; nothing here relates it to logTime or installDays.
     */
    public long getFirstDate() {
        return this.firstDate;
    }

    /**
     * Starts true, so a record reports first_install as true unless setFirstInstall(false) is
     * called.
     */
    public Boolean getFirstInstall() {
        return this.isFirstInstall;
    }

    public Integer getInstallDays() {
        return this.installDays;
    }

    /**
     * Separate from installDays: this int starts at 0 while installDays starts at -1, and no
     * method keeps the two in step.
     */
    public int getInstallDaysNature() {
        return this.installDaysNature;
    }

    public String getLang() {
        return this.lang;
    }

    public String getLocation() {
        return this.location;
    }

    /**
     * Returns 0 until setLogTime runs; no clock is read here, so a record serialized without that
     * call carries log_time 0.
     */
    public long getLogTime() {
        return this.logTime;
    }

    public String getMediaSource() {
        return this.mediaSource;
    }

    public String getMobileId() {
        return this.mobileId;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getNetType() {
        return this.netType;
    }

    /**
     * Starts at 1 and changes only through setOperationType or JSON.
     */
    public Integer getOperationType() {
        return this.operationType;
    }

    public Integer getOs() {
        return this.os;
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

    public String getPlan() {
        return this.plan;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getRemark2() {
        return this.remark2;
    }

    /**
     * A primitive double starting at 0.0, so revenue is written even for records that carry no
     * revenue.
     */
    public double getRevenue() {
        return revenue;
    }

    public Double getScreenInch() {
        return this.screenInch;
    }

    public String getScreenWH() {
        return this.screenWH;
    }

    public String getTransCount() {
        return transCount;
    }

    /**
     * Boxed Boolean, false by default and null after setUpgradeUser(null).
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

    public void setAdChannel(String adChannel) {
        this.adChannel = adChannel;
    }

    public void setAdCreativeId(String adCreativeId) {
        this.adCreativeId = adCreativeId;
    }

    public void setAdGroup(String adGroup) {
        this.adGroup = adGroup;
    }

    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public void setAdSet(String adSet) {
        this.adSet = adSet;
    }

    public void setAdSiteId(String adSiteId) {
        this.adSiteId = adSiteId;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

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

    public void setCurrCount(String currCount) {
        this.currCount = currCount;
    }

    public void setDpi(Integer dpi) {
        this.dpi = dpi;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    /**
     * Accepts null, which returns the field to its initial unset state.
     */
    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Replaces the "" default with any string, including names that are not among the StatEvent
     * constants.
     */
    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * Stores the value unchanged; no unit is applied or converted here.
     */
    public void setEventDuration(Long eventDuration) {
        this.eventDuration = eventDuration;
    }

    public void setFirstDate(long firstDate) {
        this.firstDate = firstDate;
    }

    public void setFirstInstall(Boolean firstInstall) {
        this.isFirstInstall = firstInstall;
    }

    public void setInstallDays(Integer installDays) {
        this.installDays = installDays;
    }

    public void setInstallDaysNature(int installDaysNature) {
        this.installDaysNature = installDaysNature;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    public void setOs(Integer os) {
        this.os = os;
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

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    /**
     * Stores any double with no check; under Gson's default settings, serializing NaN or infinity
     * throws IllegalArgumentException.
     */
    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public void setScreenInch(Double screenInch) {
        this.screenInch = screenInch;
    }

    public void setScreenWH(String screenWH) {
        this.screenWH = screenWH;
    }

    public void setTransCount(String transCount) {
        this.transCount = transCount;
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
     * Prints every field in declaration order; a null string such as entrance prints as
     * entrance='null' and a null errorCode as errorCode=null, so unset fields and the literal text
     * "null" look alike.
     */
    @Override
    public String toString() {
        return "Stat{" +
                "packageName='" + packageName + '\'' +
                ", appVersion=" + appVersion +
                ", appRawVersion=" + appRawVersion +
                ", appVersionName='" + appVersionName + '\'' +
                ", mobileId='" + mobileId + '\'' +
                ", userId=" + userId +
                ", userToken='" + userToken + '\'' +
                ", os=" + os +
                ", osVersion='" + osVersion + '\'' +
                ", phoneModel='" + phoneModel + '\'' +
                ", screenInch=" + screenInch +
                ", screenWH='" + screenWH + '\'' +
                ", dpi=" + dpi +
                ", isUpgradeUser=" + isUpgradeUser +
                ", country='" + country + '\'' +
                ", lang='" + lang + '\'' +
                ", mediaSource='" + mediaSource + '\'' +
                ", adCampaign='" + adCampaign + '\'' +
                ", adGroup='" + adGroup + '\'' +
                ", adSet='" + adSet + '\'' +
                ", installDays=" + installDays +
                ", netType='" + netType + '\'' +
                ", adCampaignId='" + adCampaignId + '\'' +
                ", adCreativeId='" + adCreativeId + '\'' +
                ", adSiteId='" + adSiteId + '\'' +
                ", isFirstInstall=" + isFirstInstall +
                ", event='" + event + '\'' +
                ", eventDuration=" + eventDuration +
                ", entrance='" + entrance + '\'' +
                ", location='" + location + '\'' +
                ", errorCode=" + errorCode +
                ", msg='" + msg + '\'' +
                ", remark='" + remark + '\'' +
                ", logTime=" + logTime +
                ", remark2='" + remark2 + '\'' +
                ", plan='" + plan + '\'' +
                ", firstDate=" + firstDate +
                ", operationType=" + operationType +
                ", currCount='" + currCount + '\'' +
                ", transCount='" + transCount + '\'' +
                ", agentCode='" + agentCode + '\'' +
                ", adNetwork='" + adNetwork + '\'' +
                ", revenue=" + revenue +
                ", adChannel='" + adChannel + '\'' +
                ", installDaysNature=" + installDaysNature +
                '}';
    }
}
