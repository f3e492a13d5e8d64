/*
 * Plain data holder that Gson fills from the JSON body of the IpApi call, matching each field by
 * its SerializedName key. IpLocator reads status to decide success, then stores countryCode and
 * timezone; the other fields only appear in logs.
 */
package com.ss.baselib.geo;

import com.google.gson.annotations.SerializedName;

public class IpInfo {

    /**
     * Fields of the ip-api JSON response.
     */

    @SerializedName("city")
    private String city;
    @SerializedName("country")
    private String country;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("region")
    private String region;
    @SerializedName("regionName")
    private String regionName;
    /**
     * Any key missing from the JSON leaves its field null. IpLocator treats only the exact value
     * success as a usable reply.
     */
    @SerializedName("status")
    private String status;
    /**
     * Stored as given into shared preferences, with no parsing or checking here.
     */
    @SerializedName("timezone")
    private String timezone;

    /**
     * Gson sets the fields directly by reflection, so parsing does not go through these getters
     * and setters.
     */
    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getStatus() {
        return status;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    public String toString() {
        // Used in debug log lines. The label text and the field order are fixed here.
        return "IPBean{" +
                "status='" + status + '\'' +
                ", country='" + country + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", region='" + region + '\'' +
                ", regionName='" + regionName + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
