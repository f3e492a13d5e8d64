/*
 * Single-method callback that carries no result value.
 */
package com.ss.baselib.base.listener;

/**
 * 加载弹窗被用户关闭
 */
public interface LoadingDialogListener {
    void finish();
}
