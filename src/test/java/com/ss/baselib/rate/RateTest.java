/*
 * Drives the rating dialog end to end under Robolectric: RateHelper decides from saved
 * preferences, network state and whether the store package is installed if a dialog may show, and
 * RateDialog reacts to a star tap. fresh() resets TestEnv, installs the store package and makes a
 * started Activity Unity's current one, so each test starts from a showable state. Each listener
 * answer is appended to results, so a test can check how many answers came and in what order. The
 * helpers idle the main looper before reading the latest dialog or asserting after a tap.
 */
package com.ss.baselib.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;

import com.ss.baselib.R;
import com.ss.baselib.TestEnv;
import com.ss.baselib.base.listener.RateDialogListener;
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.dialog.RateDialog;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * The rating dialog: RateHelper's rules and RateDialog's star taps.
 */
@RunWith(RobolectricTestRunner.class)
public class RateTest extends TestEnv {
    /**
     * Every boolean the listener receives, in arrival order; a refusal adds false, a dialog closed
     * by a tap adds true.
     */
    private final List<Boolean> results = new ArrayList<>();
    private final RateDialogListener listener = results::add;
    private Activity activity;
    private SharedPreferencesDataManager sp;

    @Before
    public void fresh() {
        TestEnv.reset();
        sp = SharedPreferencesDataManager.getInstance();
        PackageInfo market = new PackageInfo();
        market.packageName = "com.android.vending";
        // Without this package RateHelper refuses to show, as rulesRefuseWithFinishFalse shows by
        // removing it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // UnityTool.showRateDialog(listener) takes its activity from here; setting it to null
        // makes that call answer false.
        UnityPlayer.currentActivity = activity;
    }

    private RateDialog showOnUnityActivity() {
        UnityTool.showRateDialog(listener);
        // Idling runs anything the call posted to the main looper before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return (RateDialog) ShadowDialog.getLatestDialog();
    }

    private void tap(RateDialog dialog, int star) {
        dialog.findViewById(star).performClick();
        // The clock advances 500 ms so any work the click scheduled with a delay up to that has
        // run before the test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void lowStarsCloseTheDialog() {
        RateDialog dialog = showOnUnityActivity();
        assertTrue(dialog.isShowing());
        // A single showing raises the saved show count from 0 to 1.
        assertEquals(1, sp.getInt("key_rate_show_times", 0));
        for (int star : new int[]{R.id.rate_confirm_start1, R.id.rate_confirm_start2, R.id.rate_confirm_start3,
                R.id.rate_confirm_start4, R.id.rate_confirm_start5}) {
            assertTrue(dialog.findViewById(star) instanceof ImageView);
        }
        // Two stars is a low rating: the dialog closes, the listener gets true, rate_low_click is
        // reported and key_rate_should_show stays true, so the dialog may be offered again.
        tap(dialog, R.id.rate_confirm_start2);
        assertFalse(dialog.isShowing());
        assertEquals(List.of(true), results);
        TestEnv.stat("rate_low_click");
        assertTrue(sp.getBoolean("key_rate_should_show", true));
    }

    @Test
    public void highStarsOpenTheStoreWithoutToast() {
        RateDialog dialog = showOnUnityActivity();
        // Five stars closes the dialog, turns key_rate_should_show false and starts a market
        // intent for com.ss.baselib aimed at the store package; no toast, since the store could
        // open.
        tap(dialog, R.id.rate_confirm_start5);
        assertFalse(dialog.isShowing());
        assertEquals(List.of(true), results);
        assertFalse(sp.getBoolean("key_rate_should_show", true));
        TestEnv.stat("rate_high_show");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.ss.baselib", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void storeThatCannotOpenFallsBackToTheWebWithToast() {
        // With activity checking on, starting an intent that no installed activity resolves fails,
        // so the store launch after the tap cannot succeed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        UnityTool.showRateDialog(activity, listener);
        // The dialog is read without idling, so this overload, given the activity, has already
        // shown it; four stars leads to the store launch, whose failure shows the
        // no_googlemarket_tip toast.
        tap((RateDialog) ShadowDialog.getLatestDialog(), R.id.rate_confirm_start4);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_googlemarket_tip),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rulesRefuseWithFinishFalse() {
        sp.putBoolean("key_rate_should_show", false);
        // Each refusal below also calls the listener with false, adding one entry to results.
        assertFalse(RateHelper.showRateDialog(activity, listener));
        sp.putBoolean("key_rate_should_show", true);

        // two showings stop the strict dialog, the lenient one allows a third
        sp.putInt("key_rate_show_times", 2);
        // A count of 2 refuses the strict check, but the lenient one still shows a dialog, the
        // only showing in this test.
        assertFalse(RateHelper.showRateDialog(activity, listener));
        assertTrue(RateHelper.showRateDialogLenient(activity, listener));
        // Clearing the last show time rules out the one-hour rule, so the next refusal comes from
        // the count the showing just made has raised.
        sp.putLong("key_rate_pre_show_time", 0);
        assertFalse(RateHelper.showRateDialogLenient(activity, listener));
        sp.putInt("key_rate_show_times", 0);

        // within an hour of the last showing
        sp.putLong("key_rate_pre_show_time", System.currentTimeMillis() - 59 * 60 * 1000L);
        assertFalse(RateHelper.showRateDialog(activity, listener));
        sp.putLong("key_rate_pre_show_time", 0);

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // No active network refuses; the original info is put back so the next check fails only
        // for its own reason.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(RateHelper.showRateDialog(activity, listener));
        shadowOf(cm).setActiveNetworkInfo(network);

        // The store package stays removed for the rest of this test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.android.vending");
        assertFalse(RateHelper.showRateDialog(activity, listener));

        // without Unity's activity
        UnityPlayer.currentActivity = null;
        UnityTool.showRateDialog(listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Seven falses: six refusals from RateHelper and one from UnityTool with no current
        // activity; the lenient showing added nothing, since no star was tapped.
        assertEquals(List.of(false, false, false, false, false, false, false), results);
        // Only the lenient showing reported rate_dialog_show; the refused calls reported none.
        assertEquals(1, StubServer.stats("rate_dialog_show").size());
    }
}
