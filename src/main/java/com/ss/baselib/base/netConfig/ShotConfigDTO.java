/*
 * Gson-mapped shot config entry. Every field is a reference type, so absent keys stay null and
 * ShotConfigManager can tell a missing bonus_show from false. The getters return the fields
 * unchanged.
 */
package com.ss.baselib.base.netConfig;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端下发的shot配置, 未下发的字段为null
 */
public class ShotConfigDTO {
    @SerializedName("agent_code")
    private String agentCode;

    @SerializedName("share_link")
    private String shareLink;

    @SerializedName("bonus_show")
    private Boolean bonusShow;

    @SerializedName("level_config")
    private String levelConfig;

    @SerializedName("cp")
    private String cp;

    public String getAgentCode() {
        return agentCode;
    }

    public String getShareLink() {
        return shareLink;
    }

    public Boolean getBonusShow() {
        return bonusShow;
    }

    public String getLevelConfig() {
        return levelConfig;
    }

    public String getCp() {
        return cp;
    }
}
