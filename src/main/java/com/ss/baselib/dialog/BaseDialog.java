/*
 * Base for dialogs that inflate their own layout under the library's BaseDialog style. The
 * constructor calls getLayoutId and then initView, so each subclass override runs inside the super
 * constructor, before the subclass's own constructor body and field initializers.
 */
package com.ss.baselib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.ss.baselib.R;

public abstract class BaseDialog extends Dialog {
    public Context context;

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        this.context = context;
        setContentView(inflateContentView(LayoutInflater.from(context)));
        initView();
    }

    private View inflateContentView(LayoutInflater inflater) {
        return inflater.inflate(getLayoutId(), null);
    }

    /**
     * Null contexts and contexts that are neither an Activity nor a ContextThemeWrapper count as
     * invalid. The Activity test comes first because an Activity is itself a ContextThemeWrapper.
     */
    protected boolean isContextInvalid() {
        if (context != null) {
            if (context instanceof Activity) {
                return ((Activity) context).isDestroyed() || ((Activity) context).isFinishing();
            } else if (context instanceof ContextThemeWrapper) {
                return false;
            }
        }
        return true;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}
