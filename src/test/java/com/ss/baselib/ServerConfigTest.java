/*
 * Waits for the ad config and shot config that the start fetches, then checks what readers see.
 * Entrances listed as closed report closed; listed open ones and unlisted ones report open. The
 * raw ad config string stays available to Unity. Shot values (share link, level config and agent
 * code) are read back through UnityTool and preferences.
 */
package com.ss.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.ss.baselib.base.netConfig.AdConfigManager;
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.ss.baselib.base.unity.UnityBaseTool;
import com.ss.baselib.base.unity.UnityTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad config and shot config that the start fetches from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest extends TestEnv {

    @Test
    public void adConfigClosesListedEntrancesAndKeepsTheRawConfig() {
        // A non-empty raw config is the signal that the fetch has landed.
        TestEnv.await(() -> !UnityTool.AdProbConfig().isEmpty());
        assertFalse(AdConfigManager.getInstance().isConfigOpen("reward_closed"));
        assertTrue(AdConfigManager.getInstance().isConfigOpen("reward_shop"));
        // An entrance missing from the config defaults to open.
        assertTrue(AdConfigManager.getInstance().isConfigOpen("not_listed"));
        assertEquals("reward_closed", JsonParser.parseString(UnityTool.AdProbConfig()).getAsJsonObject()
                .getAsJsonArray("ad_config").get(0).getAsJsonObject().get("entrance").getAsString());
    }

    @Test
    public void shotConfigIsWhatUnityReads() {
        // the bonus flag is the last value saved
        TestEnv.await(UnityBaseTool::isBonusShow);
        assertEquals("https://share.example/baselib", UnityTool.getShareLink());
        assertEquals("{\"levels\":[10,20,30]}", UnityTool.levelConfig());
        // The default "1" differs from the expected "7", so the check fails if the value was never
        // saved.
        assertEquals("7", SharedPreferencesDataManager.getInstance().getString("shot_agent_code", "1"));
    }
}
