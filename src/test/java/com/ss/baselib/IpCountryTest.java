/*
 * Waits for the start's IP country lookup to finish. It then checks that the code is stored
 * lower-cased and that the same value reaches UnityBaseTool, the stats mobile info and the time
 * zone.
 */
package com.ss.baselib;

import static org.junit.Assert.assertEquals;

import com.ss.baselib.base.stat.StatisticsManager;
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.ss.baselib.base.unity.UnityBaseTool;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start looks up the IP country.
 */
@RunWith(RobolectricTestRunner.class)
public class IpCountryTest extends TestEnv {

    @Test
    public void countryIsSavedLowerCasedAndSentToStatsAndUnity() {
        // This Unity message serves as the sign that the lookup has landed; the reads below would
        // race it otherwise.
        TestEnv.await(() -> UnityPlayer.messages.contains("MainThreadHandler.GetCashoutUserData(0)"));
        SharedPreferencesDataManager sp = SharedPreferencesDataManager.getInstance();
        assertEquals("jp", sp.getString("key_ip_country_code", ""));
        assertEquals("Asia/Tokyo", UnityBaseTool.getTimeZone());
        assertEquals("jp", UnityBaseTool.country());
        // The stats mobile info must carry the same code as the preferences.
        assertEquals("jp", StatisticsManager.getInstance().getmMobile().getCountry());
    }
}
