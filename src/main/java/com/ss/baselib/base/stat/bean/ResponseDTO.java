/*
 * Gson-mapped reply envelope of code, message and content.
 */
package com.ss.baselib.base.stat.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端通用返回: code为20000时成功, content为DES加密后的内容
 */
public class ResponseDTO {
    public static final int CODE_SUCCESS = 20000;

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("content")
    private String content;

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public boolean isSuccess() {
        // Any code other than 20000 is failure, including 0 when Gson finds no code field.
        return code == CODE_SUCCESS;
    }
}
