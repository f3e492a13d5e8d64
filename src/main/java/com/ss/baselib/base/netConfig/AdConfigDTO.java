/*
 * Gson-mapped entry pairing an entrance name with whether ads there are enabled; isOpen unboxes
 * the flag so callers always get a plain boolean.
 */
package com.ss.baselib.base.netConfig;

import com.google.gson.annotations.SerializedName;

/**
 * 一个广告入口的投放配置
 */
public class AdConfigDTO {
    @SerializedName("entrance")
    private String entrance;

    // 未下发时为null, 视为打开
    @SerializedName("is_open")
    private Boolean isOpen;

    public String getEntrance() {
        return entrance;
    }

    public boolean isOpen() {
        return isOpen == null || isOpen;
    }
}
