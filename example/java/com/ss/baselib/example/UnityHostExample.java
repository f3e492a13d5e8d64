package com.ss.baselib.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ss.baselib.base.unity.UnityBaseTool;
import com.ss.baselib.base.unity.UnityTool;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubs.server.StubServer;

/**
 * The README's start command: Robolectric hosts Android and starts the manifest's BaseLibApp, the
 * stand-in server is up, and this class does the Unity host's part: an activity as
 * UnityPlayer.currentActivity, then the calls a game makes, printing what comes back.
 * Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @BeforeClass
    public static void startServer() throws IOException {
        // before Robolectric creates the Application, so its start reaches the stand-in server
        StubServer.start();
    }

    private static void print(String what, Object value) {
        System.out.println("[unity] " + what + " -> " + value);
    }

    /** Lets the main looper and the background work run for a while. */
    private static void run(long millis) throws InterruptedException {
        // Wall-clock deadline. Each pass drains the main looper, then sleeps 50 ms so background
        // threads can deliver their results. For example, run(600) gives about 12 passes.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void game() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This is set before any call below, because BaseLibApp.getUnityActivity returns this
        // field.
        UnityPlayer.currentActivity = activity;
        run(1500);

        print("lang()", UnityBaseTool.lang());
        print("country()", UnityBaseTool.country());
        print("installDays()", UnityBaseTool.installDays());
        print("isBonusShow()", UnityBaseTool.isBonusShow());
        print("getShareLink()", UnityTool.getShareLink());
        print("AdProbConfig()", UnityTool.AdProbConfig());
        print("getNetTimeStamp()", UnityTool.getNetTimeStamp());
        UnityBaseTool.statEvent("level_end", "level", "3", "{\"score\":120}");

        // Each ad call is followed by run(600), so a callback posted to the main looper can print
        // before the next call starts.
        UnityTool.showRewardAD(true, "reward_shop", (shown, count) -> print("showRewardAD adClose", shown + ", " + count));
        run(600);
        UnityTool.showRewardAD(true, "reward_closed", (shown, count) -> print("showRewardAD(closed) adClose", shown + ", " + count));
        run(600);
        UnityTool.showFullVideoAD(true, "inter_level", shown -> print("showFullVideoAD adClose", shown));
        run(600);
        UnityTool.showBannerAds("banner_main");
        UnityTool.feedback("nice game", ok -> print("feedback", ok));
        UnityTool.email("player@example.com", ok -> print("email", ok));
        UnityTool.showRateDialog(shown -> print("showRateDialog finish", shown));
        run(2500);

        System.out.println("[server] stats received:");
        // Only the stat events that the server recorded under this path are listed.
        for (StubServer.Received r : StubServer.received("rest/v1/stat/collect")) {
            System.out.println("  " + r.event());
        }
        System.out.println("[unity] UnitySendMessage calls: " + UnityPlayer.messages);
    }
}
