/*
 * Shows interstitials and the banner through UnityTool and records each close result in order. The
 * interstitial tests check the shown ad, the preload that follows it and the case where no ad is
 * ready. They also check that each show gets exactly one close result, even when the ad tools are
 * only created by the show. The banner test checks where the view is placed and that hiding it
 * removes it.
 */
package com.ss.baselib.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.StubAd;
import com.ss.baselib.TestEnv;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.unity.UnityTool;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * Interstitial and banner through UnityTool.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialBannerTest extends TestEnv {
    /**
     * Close results in order; JUnit builds a new test instance per test, so the list starts empty
     * each time.
     */
    private final List<Boolean> closes = new ArrayList<>();

    @Before
    public void fresh() {
        TestEnv.reset();
    }

    /**
     * Clears the double-click guard so shows made in quick succession are not dropped. Idling then
     * lets the show and its close callback run before the caller asserts.
     */
    private void show() {
        TestEnv.clearClickTime();
        UnityTool.showFullVideoAD(true, "inter_level", closes::add);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readyInterstitialIsShownThenTheNextIsLoaded() {
        TestEnv.unityActivity();
        // Counted before the show so the following preload shows up as exactly one more request.
        int requests = StubServer.stats("ad_request").size();
        show();
        assertEquals(List.of(true), closes);
        assertEquals("mobpub_media_screen", TestEnv.stat("ad_show").get("remark").getAsString());
        TestEnv.await(() -> StubServer.stats("ad_request").size() == requests + 1);
        // The newest request must be the interstitial's preload.
        assertEquals("mobpub_media_screen", TestEnv.stat("ad_request").get("remark").getAsString());
        // The second show uses the preloaded ad.
        show();
        assertEquals(List.of(true, true), closes);
    }

    @Test
    public void eachShowHearsOneClose() {
        // neither an activity nor a listener: nothing is shown
        UnityTool.showFullVideoAD(true, "inter_level", null);
        shadowOf(Looper.getMainLooper()).idle();
        // an activity whose start has not set up the ad tools yet: they are set up now
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).get();
        // The tools are created by this show, so no ad is ready yet and the first close result is
        // false.
        show();
        // the preload after a shown ad fails, and the shown ad's listener hears nothing more
        StubAd.failLoads = true;
        show();
        // Waits for the failed preload's stat before the check, so a late extra close would be
        // caught.
        TestEnv.stat("ad_failed");
        assertEquals(List.of(false, true), closes);
    }

    @Test
    public void notReadyInterstitialClosesAtOnce() {
        StubAd.failLoads = true;
        TestEnv.unityActivity();
        show();
        // A not-ready interstitial closes with false right away.
        assertEquals(List.of(false), closes);
    }

    @Test
    public void bannerIsAddedAtTheBottomAndRemoved() {
        Activity activity = TestEnv.unityActivity();
        ViewGroup content = activity.findViewById(android.R.id.content);
        UnityTool.showBannerAds("banner_main");
        shadowOf(Looper.getMainLooper()).idle();
        // a second show without a hide keeps the one banner
        UnityTool.showBannerAds("banner_main");
        shadowOf(Looper.getMainLooper()).idle();

        // The banner is expected as the last child of the content view.
        MaxAdView banner = (MaxAdView) content.getChildAt(content.getChildCount() - 1);
        assertSame(content, banner.getParent());
        assertEquals(1, countBanners(content));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // Height is 50 dp in pixels, and the banner sits at the bottom, centred horizontally.
        assertEquals(DisplayUtils.dip2px(activity, 50f), params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals("mobpub_media_banner", TestEnv.stat("ad_show").get("remark").getAsString());

        UnityTool.hideBannerAds();
        shadowOf(Looper.getMainLooper()).idle();
        // Hiding detaches the view from its parent.
        assertNull(banner.getParent());
    }

    /**
     * Counts direct children of type MaxAdView only.
     */
    private static int countBanners(ViewGroup content) {
        int n = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MaxAdView) {
                n++;
            }
        }
        return n;
    }
}
