/*
 * Request body holding feedback text, serialized by Gson under the key content.
 */
package com.ss.baselib.base.stat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 反馈内容
 */
public class ContentBean {
    @SerializedName("content")
    private String content;

    public ContentBean(String content) {
        this.content = content;
    }
}
