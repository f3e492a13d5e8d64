package com.ss.baselib;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tenjin.android.TenjinSDK;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Test helper: the stand-in server up (before the app starts), and the library's singletons cleared
 * so that the next start or call begins from fresh preferences.
 */
public final class TestEnv {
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

    public static void reset() {
        try {
            StubServer.start();
            StubServer.clear();
            for (String[] s : STATICS) {
                set(Class.forName(s[0]), s[1], null);
            }
            set(Class.forName("com.ss.baselib.base.unity.UnityTool"), "checkedBannerConfig", false);
            set(Class.forName("com.ss.baselib.base.unity.UnityTool"), "isLoadingFinish", false);
            set(Class.forName("com.ss.baselib.tenjin.TenjinManager"), "requestTimeMillis", 0L);
            set(Class.forName("com.ss.baselib.base.util.AppUtils"), "sLastClickTime", 0L);
            Field instances = MaxRewardedAd.class.getDeclaredField("INSTANCES");
            instances.setAccessible(true);
            ((Map<?, ?>) instances.get(null)).clear();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        com.ss.baselib.base.stat.StatisticsManager.canStat.set(true);
        UnityPlayer.currentActivity = null;
        UnityPlayer.messages.clear();
        TenjinSDK.setAttribution(null);
        FirebaseAnalytics.getInstance(null).events.clear();
    }

    private static void set(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
