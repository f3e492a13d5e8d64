/*
 * Loading dialog that ignores outside touches and turns the back key into a callback plus a
 * dismiss.
 */
package com.ss.baselib.dialog;

import android.content.Context;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.ss.baselib.R;
import com.ss.baselib.base.listener.LoadingDialogListener;

public class LoadingDialog extends BaseDialog {
    private LoadingDialogListener callback;

    /**
     * This is the only constructor open to callers. The callback is set after super returns, so it
     * is still null while initView runs.
     */
    public LoadingDialog(Context context, LoadingDialogListener callback) {
        this(context);
        this.callback = callback;
    }

    private LoadingDialog(Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_loading;
    }

    @Override
    protected void initView() {
        setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (callback != null) {
                callback.finish();
            }
            dismiss();
            // Returning true consumes the back key, so the default cancel path never runs after
            // the dismiss.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
