/*
 * Star-rating dialog that closes at once on a low pick and, after a short delay, opens the app
 * store page on a high pick. Building it runs initView, which sizes the panel, wires the five star
 * views to onClick, records a show count and time in shared preferences and logs a show event.
 * onClick lights the chosen stars, then hands off to handleLowRating for one to three stars or
 * handleHighRating for four or five. Both paths end by calling the listener's finish(true) and
 * dismissing. A RateHandler bound to the constructing thread carries the delayed store task.
 */
package com.ss.baselib.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ss.baselib.R;
import com.ss.baselib.base.listener.RateDialogListener;
import com.ss.baselib.base.stat.StatisticsManager;
import com.ss.baselib.base.stat.bean.StatEvent;
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.stat.util.PackageUtil;
import com.ss.baselib.base.util.ToastUtils;

import java.lang.ref.WeakReference;

public class RateDialog extends BaseDialog implements View.OnClickListener {

    public static final int STATE_LOW = 1;
    public static final int STATE_HIGH = 2;

    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    /**
     * Assigned inside initView, which runs during the super constructor. The field has no
     * initializer, so that value survives, while an added = null would wipe it.
     */
    public RateHandler handler;
    private boolean hasRated = false;
    /**
     * Set only after the super constructor returns, so it is null during initView.
     */
    private RateDialogListener listener;

    public RateDialog(Context context, RateDialogListener listener) {
        this(context);
        this.listener = listener;
    }

    private RateDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_rate_guide;
    }

    @Override
    protected void initView() {
        setCanceledOnTouchOutside(false);
        ViewGroup llAll = findViewById(R.id.dialog_all);
        FrameLayout.LayoutParams layoutParams
                = (FrameLayout.LayoutParams) llAll.getLayoutParams();
        // Sets 252 by 176 dp, converted to pixels, on the params object in place; the cast needs
        // dialog_all's parent to use FrameLayout params.
        layoutParams.width = DisplayUtils.dip2px(context, 252);
        layoutParams.height = DisplayUtils.dip2px(context, 176);
        star1 = findViewById(R.id.rate_confirm_start1);
        star2 = findViewById(R.id.rate_confirm_start2);
        star3 = findViewById(R.id.rate_confirm_start3);
        star4 = findViewById(R.id.rate_confirm_start4);
        star5 = findViewById(R.id.rate_confirm_start5);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        handler = new RateHandler(this);

        // Counts and timestamps each construction, not each call to show, so a dialog that is
        // built but never shown still counts.
        int times = SharedPreferencesDataManager.getInstance().getInt(SharedPreferencesDataManager.KEY_RATE_SHOW_TIMES, 0);
        times++;
        SharedPreferencesDataManager.getInstance().putInt(SharedPreferencesDataManager.KEY_RATE_SHOW_TIMES, times);
        SharedPreferencesDataManager.getInstance().putLong(SharedPreferencesDataManager.KEY_RATE_PRE_SHOW_TIME, System.currentTimeMillis());

        StatisticsManager.setStatWithInfo(StatEvent.RATE_DIALOG_SHOW);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Stars one to three take the low path and four or five the high path; for example,
        // tapping star 4 lights stars 1 to 4 and schedules the store task.
        if (id == R.id.rate_confirm_start1) {
            updateStars(1);
            handleLowRating();
        } else if (id == R.id.rate_confirm_start2) {
            updateStars(2);
            handleLowRating();
        } else if (id == R.id.rate_confirm_start3) {
            updateStars(3);
            handleLowRating();
        } else if (id == R.id.rate_confirm_start4) {
            updateStars(4);
            handleHighRating();
        } else if (id == R.id.rate_confirm_start5) {
            updateStars(5);
            handleHighRating();
        }
    }


    /**
     * Only ever sets the selected image, never the unselected one, so stars lit by an earlier tap
     * stay lit; starNum 3 lights stars 1, 2 and 3.
     */
    private void updateStars(int starNum) {
        if (starNum > 0) {
            star1.setImageResource(R.drawable.rate_guide_star_select);
        }

        if (starNum > 1) {
            star2.setImageResource(R.drawable.rate_guide_star_select);
        }

        if (starNum > 2) {
            star3.setImageResource(R.drawable.rate_guide_star_select);
        }

        if (starNum > 3) {
            star4.setImageResource(R.drawable.rate_guide_star_select);
        }

        if (starNum > 4) {
            star5.setImageResource(R.drawable.rate_guide_star_select);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.finish(true);
            }
            dismiss();
            // Unlike LoadingDialog, this returns false after dismissing, so the key event is
            // reported as not handled.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes at once without touching KEY_RATE_SHOULD_SHOW, so whatever that flag held before
     * stays stored.
     */
    private void handleLowRating() {
        StatisticsManager.setStatWithInfo(StatEvent.RATE_LOW_CLICK);
        if (listener != null) {
            listener.finish(true);
        }
        dismiss();
    }


    private void handleHighRating() {
        StatisticsManager.setStatWithInfo(StatEvent.RATE_HIGH_SHOW);
        if (handler == null) {
            return;
        }
        // Clears KEY_RATE_SHOULD_SHOW before the delay starts, so the flag is stored even if the
        // delayed task never gets to run.
        SharedPreferencesDataManager.getInstance().putBoolean(SharedPreferencesDataManager.KEY_RATE_SHOULD_SHOW, false);
        // The 500 ms delay keeps the chosen stars visible before the dialog closes and the store
        // opens; a second high pick within it replaces the first, so the store opens once.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.finish(true);
                }
                dismiss();
                // Builds a store-app URI and a web fallback from the package name; a false result
                // from goToMarketOrBrowser leads to a toast.
                String uri = "market://details?id=" + context.getPackageName();
                String backupUri = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                boolean result = PackageUtil.goToMarketOrBrowser(context, uri, backupUri);
                if (!result) {
                    ToastUtils.showBottomShortToast(R.string.no_googlemarket_tip);
                }
            }
        }, 500);

    }

    /**
     * Holds the dialog only through a WeakReference. Because it is created with the no-argument
     * Handler constructor, it posts to the Looper of the thread that built the dialog.
     */
    private static class RateHandler extends Handler {

        private WeakReference<RateDialog> dialogWeakReference;

        public RateHandler(RateDialog dialog) {
            dialogWeakReference = new WeakReference<RateDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATE_LOW:
                    if (dialogWeakReference != null) {
                        dialogWeakReference.get();
                    }
                    break;
                case STATE_HIGH:
                    if (dialogWeakReference != null) {
                        dialogWeakReference.get();
                    }
                    break;

                default:
                    break;
            }
        }
    }

}
