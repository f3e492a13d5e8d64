/*
 * Holds an order id and log time, set only through the constructor, serialized as order_id and
 * log_time.
 */
package com.ss.baselib.base.stat.bean;

import com.google.gson.annotations.SerializedName;

public class OrderBean {
    @SerializedName("order_id")
    private String orderId;

    @SerializedName("log_time")
    private long logTime;

    public OrderBean(String orderId, long logTime) {
        this.orderId = orderId;
        this.logTime = logTime;
    }
}
