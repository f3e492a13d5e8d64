/*
 * Checks how TenjinManager turns Tenjin attribution into saved campaign fields, a Firebase user
 * property and a Unity message. A paid deeplink is applied at init. A later server match then
 * overwrites those fields and sends exactly one attribution_collection stat, which a further
 * requestAttribution must not repeat. An organic deeplink leaves the fields empty.
 */
package com.ss.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.ss.baselib.tenjin.TenjinManager;
import com.tenjin.android.TenjinSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubs.server.StubServer;

/**
 * Tenjin attribution: deeplink campaign, server match, one attribution_collection stat.
 */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest extends TestEnv {

    /**
     * Reset before every test, not only once per class, because both tests call TenjinManager.init
     * and reset clears its static deeplink data and request time.
     */
    @Before
    public void fresh() {
        TestEnv.reset();
    }

    /**
     * Deeplink map handed to TenjinSDK.setAttribution; only the network and the campaign name vary
     * between tests.
     */
    private static Map<String, String> deeplink(String network, String campaign) {
        Map<String, String> data = new HashMap<>();
        data.put("ad_network", network);
        data.put("campaign_name", campaign);
        data.put("campaign_id", "cmp-1");
        data.put("site_id", "site-9");
        return data;
    }

    @Test
    public void paidDeeplinkThenServerMatchSendsOneAttributionStat() throws InterruptedException {
        SharedPreferencesDataManager sp = SharedPreferencesDataManager.getInstance();
        // The attribution must be set before init, which reads it.
        TenjinSDK.setAttribution(deeplink("tiktok", "Summer (v2)"));
        TenjinManager.init();

        // The network key is saved as a display name. The saved campaign drops the bracketed
        // suffix ("Summer (v2)" becomes "Summer"), while the Firebase property keeps the full
        // name.
        assertEquals("ByteDance Global - Android", sp.getString("shot_ms", ""));
        assertEquals("Summer", sp.getString("shot_adc", ""));
        assertEquals("cmp-1", sp.getString("shot_ad_campaign_id", ""));
        assertEquals("Summer (v2)", FirebaseAnalytics.getInstance(null).userProperties.get("ad_campaign"));
        assertTrue(UnityPlayer.messages.contains("MainThreadHandler.isBonusShow(0)"));

        // the server match comes 5 s later and wins
        TestEnv.await(() -> StubServer.stats("attribution_collection").size() == 1);
        // After the match, both fields hold the server's values and the flag records that the
        // server campaign was taken.
        assertEquals("AppLovin - Android", sp.getString("shot_ms", ""));
        assertEquals("Server Campaign", sp.getString("shot_adc", ""));
        assertTrue(sp.getBoolean("is_get_server_campaign", false));

        TenjinManager.requestAttribution();
        // A stat that must not arrive can't be awaited, so a fixed wait gives a second send time
        // to show up before the count is checked.
        Thread.sleep(300);
        assertEquals(1, StubServer.stats("attribution_collection").size());
    }

    @Test
    public void organicDeeplinkChangesNothing() {
        // With an organic network, init is expected to save nothing, so both reads fall back to
        // the empty default.
        TenjinSDK.setAttribution(deeplink("Organic", "none"));
        TenjinManager.init();
        assertEquals("", SharedPreferencesDataManager.getInstance().getString("shot_ms", ""));
        assertEquals("", SharedPreferencesDataManager.getInstance().getString("shot_adc", ""));
    }
}
