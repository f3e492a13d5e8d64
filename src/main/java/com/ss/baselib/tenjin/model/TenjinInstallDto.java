/*
 * Holds one install-match record that ResponseUtil.getTenjinConfig builds from the server response
 * content. TenjinManager logs it through toString and passes it to
 * CampaignManager.getServerCampaign. Every field is a String whose JSON key comes from its
 * SerializedName for Gson, so renaming a Java field leaves parsing intact, while changing an
 * annotation changes which key is read.
 */
package com.ss.baselib.tenjin.model;

import com.google.gson.annotations.SerializedName;

public class TenjinInstallDto {
    /**
     * When parsed with Gson, keys missing from the JSON leave their field null, and toString then
     * prints null for it.
     */
    @SerializedName("bundle_id")
    private String bundleId;
    @SerializedName("ad_network")
    private String adNetwork;
    @SerializedName("remote_campaign_id")
    private String remoteCampaignId;
    @SerializedName("campaign_name")
    private String campaignName;
    @SerializedName("creative_name")
    private String creativeName;
    @SerializedName("site_id")
    private String siteId;
    /**
     * The same advertising_id name is sent as a query parameter of TenjinApi.matchInstall.
     */
    @SerializedName("advertising_id")
    private String advertisingId;
    @SerializedName("md5_advertising_id")
    private String md5AdvertisingId;
    @SerializedName("developer_device_id")
    private String developerDeviceId;
    @SerializedName("country")
    private String country;
    @SerializedName("tenjin_parameter_0")
    private String tenjinParameter0;

    /**
     * Each getter returns its field as stored, null included, with no defaulting.
     */
    public String getAdNetwork() {
        return adNetwork;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getCountry() {
        return country;
    }

    public String getCreativeName() {
        return creativeName;
    }

    public String getDeveloperDeviceId() {
        return developerDeviceId;
    }

    public String getMd5AdvertisingId() {
        return md5AdvertisingId;
    }

    public String getRemoteCampaignId() {
        return remoteCampaignId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getTenjinParameter0() {
        return tenjinParameter0;
    }

    /**
     * Setters store the value as given, with no checks, so null and empty strings pass through.
     */
    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreativeName(String creativeName) {
        this.creativeName = creativeName;
    }

    public void setDeveloperDeviceId(String developerDeviceId) {
        this.developerDeviceId = developerDeviceId;
    }

    public void setMd5AdvertisingId(String md5AdvertisingId) {
        this.md5AdvertisingId = md5AdvertisingId;
    }

    public void setRemoteCampaignId(String remoteCampaignId) {
        this.remoteCampaignId = remoteCampaignId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTenjinParameter0(String tenjinParameter0) {
        this.tenjinParameter0 = tenjinParameter0;
    }

    /**
     * Lists all eleven fields under the label TenjinInstallDTO, whose spelling differs from the
     * class name, which matters when searching logs. The output includes the advertising ids and
     * device id, since handleInstallData writes it to the log.
     */
    @Override
    public String toString() {
        return "TenjinInstallDTO{" +
                "bundleId='" + bundleId + '\'' +
                ", adNetwork='" + adNetwork + '\'' +
                ", remoteCampaignId='" + remoteCampaignId + '\'' +
                ", campaignName='" + campaignName + '\'' +
                ", creativeName='" + creativeName + '\'' +
                ", siteId='" + siteId + '\'' +
                ", advertisingId='" + advertisingId + '\'' +
                ", md5AdvertisingId='" + md5AdvertisingId + '\'' +
                ", developerDeviceId='" + developerDeviceId + '\'' +
                ", country='" + country + '\'' +
                ", tenjinParameter0='" + tenjinParameter0 + '\'' +
                '}';
    }
}
