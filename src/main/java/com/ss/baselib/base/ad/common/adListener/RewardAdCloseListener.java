package com.ss.baselib.base.ad.common.adListener;

/**
 * 激励广告关闭监听
 */
public interface RewardAdCloseListener {
    /**
     * @param isShow 广告是否展示过
     * @param rewardCount 奖励数量
     */
    void adClose(boolean isShow, int rewardCount);
}
