/*
 * Shared base for the tests. reset starts StubServer, clears its records and nulls the library's
 * singletons and cached static fields by reflection. It also zeroes stored times and flags,
 * empties MaxRewardedAd's instance map and returns the SDK test classes to their defaults, so the
 * next getInstance or start builds from scratch. await polls a condition while idling the main
 * looper, because work posted there runs only when Robolectric idles it.
 */
package com.ss.baselib;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.ads.StubAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tenjin.android.TenjinSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Base of the tests: the stand-in server up before the app starts, and the library's singletons
 * cleared so that the next start or call begins from fresh preferences.
 */
public abstract class TestEnv {
    /**
     * Pairs of class name and static field, each set to null on reset. The names must match the
     * library exactly, or Class.forName or getDeclaredField throws and reset fails with an
     * AssertionError.
     */
    private static final String[][] STATICS = {
            {"com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager", "sInstance"},
            {"com.ss.baselib.base.stat.sharePrefrences.GameSharedPreferencesDataManager", "sInstance"},
            {"com.ss.baselib.base.stat.StatisticsManager", "mInstance"},
            {"com.ss.baselib.base.netConfig.AdConfigManager", "sInstance"},
            {"com.ss.baselib.base.netConfig.ShotConfigManager", "sInstance"},
            {"com.ss.baselib.geo.IpLocator", "instance"},
            {"com.ss.baselib.base.unity.UnityTool", "sApplovinRewardTool"},
            {"com.ss.baselib.base.unity.UnityTool", "sApplovinInterTool"},
            {"com.ss.baselib.base.unity.UnityTool", "sApplovinBannerTool"},
            {"com.ss.baselib.tenjin.TenjinManager", "deeplinkData"},
    };

    @BeforeClass
    public static void freshInstall() {
        reset();
    }

    public static void reset() {
        try {
            // start is called on every reset, and clear then drops what earlier tests recorded.
            StubServer.start();
            StubServer.clear();
            for (String[] s : STATICS) {
                set(Class.forName(s[0]), s[1], null);
            }
            set(Class.forName("com.ss.baselib.base.unity.UnityTool"), "checkedBannerConfig", false);
            set(Class.forName("com.ss.baselib.base.unity.UnityTool"), "isLoadingFinish", false);
            set(Class.forName("com.ss.baselib.tenjin.TenjinManager"), "requestTimeMillis", 0L);
            set(Class.forName("com.ss.baselib.base.util.AppUtils"), "sLastClickTime", 0L);
            // INSTANCES is a private static map, emptied so rewarded ads kept by an earlier test
            // are not handed out again.
            Field instances = MaxRewardedAd.class.getDeclaredField("INSTANCES");
            instances.setAccessible(true);
            ((Map<?, ?>) instances.get(null)).clear();
        } catch (Exception e) {
            // Any reflection failure, such as a renamed field, stops the test at once.
            throw new AssertionError(e);
        }
        // Back to the defaults: loads succeed, stats are allowed, there is no Unity activity, and
        // there are no Unity messages, Tenjin attribution or Firebase events.
        StubAd.failLoads = false;
        com.ss.baselib.base.stat.StatisticsManager.canStat.set(true);
        UnityPlayer.currentActivity = null;
        UnityPlayer.messages.clear();
        TenjinSDK.setAttribution(null);
        FirebaseAnalytics.getInstance(null).events.clear();
    }

    /** Lets the next UnityTool show call pass the double-click guard. */
    public static void clearClickTime() {
        try {
            set(Class.forName("com.ss.baselib.base.util.AppUtils"), "sLastClickTime", 0L);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The game's activity: its creation starts the ad SDK, which creates the ad tools and loads. */
    public static Activity unityActivity() {
        // setup takes the activity through create, start and resume, and creation starts the ad
        // SDK.
        Activity activity = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // At least three ad_request stats must reach the server before the activity is returned.
        await(() -> StubServer.stats("ad_request").size() >= 3);
        // One more idle runs callbacks posted by those loads before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The last stat with this event name that reached the server, waiting for one. */
    public static JsonObject stat(String event) {
        await(() -> !StubServer.stats(event).isEmpty());
        List<StubServer.Received> list = StubServer.stats(event);
        // Takes the last match, so a test that sent the event several times reads the newest.
        return JsonParser.parseString(list.get(list.size() - 1).body).getAsJsonObject();
    }

    private static void set(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        // The target is null because every field set here is static.
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        // The deadline uses the wall clock, so time spent in the condition and in idling counts
        // toward the ten seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which also ends the loop.
                fail("condition not met in time");
            }
            // idle runs the main-looper tasks due now, and the short sleep lets background threads
            // such as network calls make progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
