package com.ss.baselib.base.ad.common.adListener;

/**
 * 插屏广告关闭监听
 */
public interface AdCloseListener {
    /**
     * @param isShow 广告是否展示过
     */
    void adClose(boolean isShow);
}
