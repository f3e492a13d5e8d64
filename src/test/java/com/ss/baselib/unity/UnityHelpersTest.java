/*
 * Checks the static helpers a Unity game calls through UnityBaseTool and UnityTool. The first test
 * writes attribution values and a user id through SharedPreferencesDataManager, then reads each
 * back through a getter, so each getter and the saving code must agree on a key. It also checks
 * that statEvent fills the location, remark and remark2 fields of the reported stat, and that the
 * game's own preferences file is read. The second test checks the share chooser and vibration on
 * an Activity set as Unity's current one.
 */
package com.ss.baselib.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.baselib.TestEnv;
import com.ss.baselib.base.stat.sharePrefrences.GameSharedPreferencesDataManager;
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.ss.baselib.base.unity.UnityBaseTool;
import com.ss.baselib.base.unity.UnityTool;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The helpers a game calls.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHelpersTest extends TestEnv {

    @Test
    public void gettersReadWhatTheLibrarySaved() {
        TestEnv.reset();
        SharedPreferencesDataManager sp = SharedPreferencesDataManager.getInstance();
        sp.putString("shot_ms", "AppLovin - Android");
        sp.putString("shot_adc", "Spring");
        sp.putString("shot_ad_set_id", "set-1");
        sp.putString("shot_ad_creavive_id", "cr-1");
        sp.putString("shot_gaid", "gaid-1");
        sp.putString("key_user_country", "de");
        // Creates and stores the user id that mobileId is compared with below.
        sp.saveUUID("game");

        // en-US comes from the test environment's default locale, not from anything saved here.
        assertEquals("en-US", UnityBaseTool.lang());
        assertEquals("de", UnityBaseTool.country());
        assertEquals("AppLovin - Android", UnityBaseTool.mediaSource());
        assertEquals("Spring", UnityBaseTool.adCampaign());
        assertEquals("set-1", UnityBaseTool.adSet());
        assertEquals("cr-1", UnityBaseTool.adCreativeId());
        assertEquals("gaid-1", UnityBaseTool.gaid());
        // Nothing was saved for the ad group, so its getter falls back to an empty string.
        assertEquals("", UnityBaseTool.adGroup());
        assertEquals(sp.getString("key_user_uuid", "none"), UnityBaseTool.mobileId());
        // A fresh install counts as day 1, not day 0.
        assertEquals(1, UnityBaseTool.installDays());
        assertEquals("1.0", UnityBaseTool.appVersionName());
        assertEquals(1, UnityBaseTool.appVersion());
        JsonObject mobile = JsonParser.parseString(UnityBaseTool.getMobileJson()).getAsJsonObject();
        assertEquals("Spring", mobile.get("ad_campaign").getAsString());
        UnityBaseTool.setTimeZone("Europe/Berlin");
        assertEquals("Europe/Berlin", UnityBaseTool.getTimeZone());

        // Arguments map in order: the second to location, the third to remark, the fourth to
        // remark2.
        UnityBaseTool.statEvent("level_end", "level", "3", "{\"score\":1}");
        JsonObject stat = TestEnv.stat("level_end");
        assertEquals("level", stat.get("location").getAsString());
        assertEquals("3", stat.get("remark").getAsString());
        assertEquals("{\"score\":1}", stat.get("remark2").getAsString());

        // Written straight into the game's preferences file under the key getCurrCount reads;
        // commit finishes the write before the read.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.ss.baselib.v2.playerprefs", Context.MODE_PRIVATE)
                .edit().putFloat("CurrentMoney", 12.5f).commit();
        // A delta of 0 works because 12.5 is exact in binary floating point.
        assertEquals(12.5f, GameSharedPreferencesDataManager.getInstance().getCurrCount(), 0);
    }

    @Test
    public void shareAndVibrate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // shareApp starts a chooser whose wrapped intent carries the text as EXTRA_TEXT.
        UnityTool.shareApp("come and play");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("come and play", share.getStringExtra(Intent.EXTRA_TEXT));

        UnityTool.vibrate();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // One vibrate call runs for 25 ms.
        assertEquals(25L, shadowOf(vibrator).getMilliseconds());
    }
}
