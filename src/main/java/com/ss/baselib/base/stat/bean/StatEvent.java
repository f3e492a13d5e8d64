/*
 * Collects event names as public string constants, each a lowercase snake_case value; the class
 * holds no state and no methods, and a constant's name does not always match its value, for
 * example FIRST_OPEN holds first_open_self.
 */
package com.ss.baselib.base.stat.bean;

public class StatEvent {
    /**
     * 首次打开应用
     */
    public static final String FIRST_OPEN = "first_open_self";

    /**
     * Unlike FIRST_OPEN, its value is the constant name in lowercase.
     */
    public static final String APP_START = "app_start";

    /**
     * 广告请求
     */
    public static final String AD_REQUEST = "ad_request";
    /**
     * 广告失败
     */
    public static final String AD_FAILED = "ad_failed";
    /**
     * 广告显示
     */
    public static final String AD_SHOW = "ad_show";
    /**
     * 广告点击
     */
    public static final String AD_CLICK = "ad_click";
    /**
     * 广告关闭
     */
    public static final String AD_CLOSE = "ad_close";
    /**
     * 广告播放完成
     */
    public static final String AD_COMPLETE = "ad_complete";
    /**
     * 广告发生错误
     */
    public static final String AD_ERROR = "ad_error";

    /**
     * Same text as the install_days JSON key that Stat and Mobile use for installDays, though
     * nothing here ties the two together.
     */
    public static final String INSTALL_DAYS = "install_days";

    /**
     * 提交评分引导弹框显示
     */
    public static final String RATE_DIALOG_SHOW = "rate_dialog_show";
    /**
     * 低分引导评论弹框点击
     */
    public static final String RATE_LOW_CLICK = "rate_low_click";
    /**
     * 高分引导弹框显示
     */
    public static final String RATE_HIGH_SHOW = "rate_high_show";

    /**
     *  applovin 开始初始化，但是未设置 UUID
     */
    public static final String APPLOVIN_INITED_NOT_UUID = "applovin_inited_not_uuid";

    public static final String TENJIN_INIT = "tenjin_init";

    public static final String TENJIN_GET_DEEPLINK_SUCCESS = "tenjin_get_deeplink_success";

    /**
     * 获取用户归因信息
     */
    public static final String ATTRIBUTION_COLLECTION = "attribution_collection";

    public static final String GET_GAID_RESULT = "get_gaid_result";
}
