package com.ss.baselib.base.listener;

/**
 * 评分弹窗结束监听
 */
public interface RateDialogListener {
    /**
     * @param isShow 弹窗是否展示过
     */
    void finish(boolean isShow);
}
