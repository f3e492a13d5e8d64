/*
 * Covers the ad SDK start order and its debugger call, when the Pangle app-open ad loads and
 * shows, and how AdCloseHelper passes results to listeners. It also covers the interstitial tool's
 * retry count. Statistics from StubServer are filtered by remark so the app-open ad's requests and
 * shows can be counted apart from other formats. Private retry state is read by reflection.
 */
package com.ss.baselib.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.mediation.ads.StubAd;
import com.applovin.sdk.AppLovinSdk;
import com.ss.baselib.TestEnv;
import com.ss.baselib.ad.applovin.tool.ApplovinInterTool;
import com.ss.baselib.ad.pangle.openad.PangleOpenAdTool;
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.ss.baselib.base.unity.AdCloseHelper;
import com.ss.baselib.base.unity.UnityTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import sg.bigo.ads.BigoAdSdk;
import stubs.server.StubServer;

/**
 * Ad SDK start and debugger, the Pangle app-open ad, the close relay and the load
 * retry rules of the ad tools.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest extends TestEnv {

    /**
     * Reset per test, since these tests create activities that start the ad SDK and change static
     * state.
     */
    @Before
    public void fresh() {
        TestEnv.reset();
    }

    /**
     * Keeps the bodies whose text mentions mobpub_media_open, separating the app-open ad's stats
     * from those of other formats under the same event name.
     */
    private static List<String> openAdStats(String event) {
        List<String> remarks = new ArrayList<>();
        for (StubServer.Received r : StubServer.stats(event)) {
            if (r.body.contains("mobpub_media_open")) {
                remarks.add(r.body);
            }
        }
        return remarks;
    }

    @Test
    public void sdkStartsBigoFirstThenSetsTheUserIdAndCreatesTheAds() {
        // Cleared first so the check below passes only if this activity's creation started Bigo.
        BigoAdSdk.sConfig = null;
        // A saved UUID lets the SDK start set a user id, so applovin_inited_not_uuid must not be
        // sent; sdkWithoutUserIdSendsItsStat covers the opposite case.
        SharedPreferencesDataManager.getInstance().saveUUID("game");
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Bigo is started before AppLovin answers
        assertEquals("10000", BigoAdSdk.sConfig.appId);
        // Idling runs the AppLovin start callback, after which the user identifier must equal the
        // saved UUID.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SharedPreferencesDataManager.getInstance().getUUID(), AppLovinSdk.getInstance(activity).getUserIdentifier());
        TestEnv.await(() -> StubServer.stats("ad_request").size() >= 3);
        assertTrue(StubServer.stats("applovin_inited_not_uuid").isEmpty());

        // Unity's activity is set before the debugger call, and the debugger count must rise by
        // exactly one.
        com.unity3d.player.UnityPlayer.currentActivity = activity;
        int shown = AppLovinSdk.getInstance(activity).getDebuggerShown();
        UnityTool.showAdDebugger();
        assertEquals(shown + 1, AppLovinSdk.getInstance(activity).getDebuggerShown());
    }

    @Test
    public void sdkWithoutUserIdSendsItsStat() {
        TestEnv.unityActivity();
        // stat waits up to ten seconds and fails if no such stat arrives, so this call is the
        // assertion.
        TestEnv.stat("applovin_inited_not_uuid");
    }

    @Test
    public void openAdShowsOnLaterLaunchesWhileLoading() throws Exception {
        Activity activity = TestEnv.unityActivity();
        // the first launch only cleared the flag
        assertFalse(SharedPreferencesDataManager.getInstance().getBoolean("key_first_open_for_openad", true));
        assertTrue(openAdStats("ad_request").isEmpty());

        // A new tool stands for a later launch. With the flag already cleared, it must request,
        // show and close the ad once each.
        new PangleOpenAdTool(activity);
        shadowOf(Looper.getMainLooper()).idle();
        TestEnv.await(() -> openAdStats("ad_close").size() == 1);
        assertEquals(1, openAdStats("ad_request").size());
        assertEquals(1, openAdStats("ad_show").size());

        // After this call, a new tool is expected to load its ad but not show it.
        UnityTool.isLoadingFinish();
        PangleOpenAdTool kept = new PangleOpenAdTool(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(kept.getAppOpenAd());
        // A show that must not happen can't be awaited, so a fixed wait comes before the count is
        // checked.
        Thread.sleep(300);
        assertEquals(1, openAdStats("ad_show").size());
    }

    @Test
    public void closeHelperHandsTheResultOn() {
        List<String> results = new ArrayList<>();
        // closeAd passes shown on as is. closeRewardAd is expected to give count 0 when not shown
        // and 1 when shown, and results arrive in call order.
        AdCloseHelper.closeAd(true, "inter_x", shown -> results.add("inter " + shown));
        AdCloseHelper.closeRewardAd(false, "reward_x", (shown, count) -> results.add("reward " + shown + "," + count));
        AdCloseHelper.closeRewardAd(true, "reward_x", (shown, count) -> results.add("reward " + shown + "," + count));
        assertEquals(List.of("inter true", "reward false,0", "reward true,1"), results);
    }

    @Test
    public void failedLoadsBackOffAndAFreshLoadResets() throws Exception {
        // Every ad load fails from here on.
        StubAd.failLoads = true;
        Activity activity = TestEnv.unityActivity();
        ApplovinInterTool tool = new ApplovinInterTool(activity, "inter_retry_unit");
        // a load while one is under way is dropped
        tool.loadAd("inter_retry", false);
        shadowOf(Looper.getMainLooper()).idle();
        // One failure so far comes from the tool's own first load, so the dropped loadAd did not
        // add a second.
        assertEquals(1.0, retryAttempt(tool), 0);
        assertTrue(StubServer.stats("ad_request").stream().noneMatch(r -> r.body.contains("inter_retry")));

        // the retry comes after 2 s, not before, and fails again
        long failedAt = System.currentTimeMillis();
        TestEnv.await(() -> retryAttempt(tool) == 2.0);
        assertTrue(System.currentTimeMillis() - failedAt >= 1900);

        // a fresh load starts the count again
        tool.loadAd("inter_retry", false);
        shadowOf(Looper.getMainLooper()).idle();
        // 1.0 rather than 3.0 shows that the fresh load restarted the count before failing again.
        assertEquals(1.0, retryAttempt(tool), 0);
    }

    /**
     * getDeclaredField does not search superclasses, so the tool's own class must declare
     * retryAttempt.
     */
    private static double retryAttempt(Object tool) {
        try {
            Field field = tool.getClass().getDeclaredField("retryAttempt");
            field.setAccessible(true);
            return field.getDouble(tool);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
