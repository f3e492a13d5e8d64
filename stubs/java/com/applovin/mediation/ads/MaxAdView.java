// Stand-in for AppLovin MAX's MaxAdView banner (the SDK is not served): an empty view; each load
// while auto refresh runs is a refresh, and each shown ad pays its revenue callback.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final StubAd loader;
    private MaxAdRevenueListener revenueListener;
    private boolean autoRefresh;
    private String placement;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        loader = new StubAd(adUnitId) {
        };
    }

    public void setListener(MaxAdViewAdListener listener) {
        loader.setListener(listener);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void loadAd() {
        loader.loadAd();
    }

    /** Shows the loaded ad (a refresh) when the view is attached: displayed, then revenue paid. */
    public void startAutoRefresh() {
        autoRefresh = true;
        // Only one refresh is posted here, while the SDK's banner keeps refreshing on a timer.
        post(this::refresh);
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    private void refresh() {
        if (!autoRefresh || getParent() == null || !loader.isReady()) {
            return;
        }
        MaxAd ad = loader.loadedAd;
        setVisibility(View.VISIBLE);
        loader.listener.onAdDisplayed(ad);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }
}
