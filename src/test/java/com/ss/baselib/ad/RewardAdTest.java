/*
 * Shows rewarded ads through UnityTool.showRewardAD and records each close result as
 * "shown,count". The tests check which activity the ad is shown on, the stats and Firebase events,
 * and how the reward amount becomes the count. They also cover closed entrances and a missing
 * activity, and the loading dialog that waits up to five seconds for a load or until back is
 * pressed. Looper time is advanced with idleFor so the five-second waits pass at once.
 */
package com.ss.baselib.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.ads.StubAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.ss.baselib.TestEnv;
import com.ss.baselib.base.netConfig.AdConfigManager;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.dialog.LoadingDialog;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Rewarded ad through UnityTool.showRewardAD and the tools that the ad SDK start creates.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardAdTest extends TestEnv {
    /**
     * Each close recorded as "shown,count", in call order.
     */
    private final List<String> closes = new ArrayList<>();

    @Before
    public void fresh() {
        TestEnv.reset();
    }

    /**
     * Clears the double-click guard before each show, then idles so the close result is recorded
     * before the caller asserts.
     */
    private void show(String entrance) {
        TestEnv.clearClickTime();
        UnityTool.showRewardAD(true, entrance, (shown, count) -> closes.add(shown + "," + count));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readyAdIsShownAndRewardedWithStats() {
        Activity activity = TestEnv.unityActivity();
        show("reward_shop");

        assertEquals(List.of("true,1"), closes);
        // The ad must be shown on the activity from unityActivity.
        assertSame(activity, MaxRewardedAd.currentActivity);
        // stat returns the newest ad_show body.
        JsonObject adShow = TestEnv.stat("ad_show");
        assertEquals("reward_shop", adShow.get("entrance").getAsString());
        assertEquals("applovin", adShow.get("ad_network").getAsString());
        assertEquals("mobpub_media_reward", adShow.get("remark").getAsString());
        assertEquals("reward_shop", TestEnv.stat("ad_close").get("entrance").getAsString());
        // A shown ad also logs impression and revenue events to Firebase.
        assertTrue(FirebaseAnalytics.getInstance(null).events.contains("ad_impression"));
        assertTrue(FirebaseAnalytics.getInstance(null).events.contains("ad_revenue"));
    }

    @Test
    public void rewardCountFollowsTheRewardedAmount() {
        TestEnv.unityActivity();
        // An amount of 3 must come back as count 3.
        MaxRewardedAd.rewardAmount = 3;
        show("reward_shop");
        // a zero amount still grants one when the video was completed
        TestEnv.await(() -> MaxRewardedAd.getInstance("reward_ad_unit", null).isReady());
        MaxRewardedAd.rewardAmount = 0;
        show("reward_shop");
        // rewardAmount is static and reset leaves it alone, so the default of 1 is restored here.
        MaxRewardedAd.rewardAmount = 1;
        assertEquals(List.of("true,3", "true,1"), closes);
    }

    @Test
    public void closedEntranceOrNoActivityClosesWithoutShowing() {
        TestEnv.unityActivity();
        // Requests the config again and waits until the closed entrance is known, since the
        // start's fetch may not have landed yet.
        AdConfigManager.getInstance().requestConfig();
        TestEnv.await(() -> !AdConfigManager.getInstance().isConfigOpen("reward_closed"));
        show("reward_closed");
        // Unity's activity gone
        UnityPlayer.currentActivity = null;
        show("reward_shop");
        assertEquals(List.of("false,0", "false,0"), closes);
        // The loaded ad is still ready, so neither close used it.
        assertTrue(MaxRewardedAd.getInstance("reward_ad_unit", null).isReady());
    }

    @Test
    public void eachShowHearsOneClose() {
        // neither an activity nor a listener: nothing is shown
        UnityTool.showRewardAD(true, "reward_shop", null);
        shadowOf(Looper.getMainLooper()).idle();
        // an activity whose start has not set up the ad tools yet: they are set up now
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).get();
        // The tools are created by this show, so no ad is ready and it closes with false,0.
        show("reward_shop");
        // the preload after a shown ad fails, and the shown ad's listener hears nothing more
        StubAd.failLoads = true;
        show("reward_shop");
        TestEnv.stat("ad_failed");
        assertEquals(List.of("false,0", "true,1"), closes);
    }

    @Test
    public void notReadyWaitsBehindTheLoadingDialogThenShows() {
        StubAd.failLoads = true;
        TestEnv.unityActivity();
        show("reward_shop");
        // The newest dialog is the one shown while the show waits for a load.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertTrue(dialog.isShowing());

        // the failed load is retried after 2 s and now loads
        StubAd.failLoads = false;
        // The retried load succeeds once failLoads is off.
        TestEnv.await(() -> MaxRewardedAd.getInstance("reward_ad_unit", null).isReady());
        // Advancing five seconds of looper time runs the wait's posted checks, which find the ad
        // ready, dismiss the dialog and show the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(dialog.isShowing());
        assertEquals(List.of("true,1"), closes);
    }

    @Test
    public void notReadyAfterFiveSecondsCloses() {
        StubAd.failLoads = true;
        TestEnv.unityActivity();
        show("reward_shop");
        // With no ad ready within five seconds of looper time, the dialog is dismissed and the
        // close is false,0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("false,0"), closes);
    }

    @Test
    public void backOnTheLoadingDialogCloses() {
        StubAd.failLoads = true;
        TestEnv.unityActivity();
        show("reward_shop");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back on the dialog ends the wait and closes with false,0.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(dialog.isShowing());
        assertEquals(List.of("false,0"), closes);
    }
}
