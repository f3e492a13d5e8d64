/*
 * Covers the static helpers in AppUtils and ToolUtil and the KotUtil thread helpers. The first
 * test reads manifest meta-data and version data, checks each lookup's fallback against a second
 * installed package that has none, then shows that installing the store package switches
 * isMarketExist and lets gotoMarket and gotoBrowser start intents. toolUtilRules pins exact
 * outputs of the string and number formatters and of the resource and install lookups. The last
 * test counts down one latch per helper to prove each posted block runs.
 */
package com.ss.baselib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.ss.baselib.R;
import com.ss.baselib.TestEnv;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.KotUtilKt;
import com.ss.baselib.base.util.ToolUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * AppUtils, ToolUtil and the KotUtil thread helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest extends TestEnv {

    @Test
    public void appUtilsReadTheManifestAndStartStoreAndBrowser() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // RewardAdId and BigoAdAppId are meta-data entries of the test app; a missing int key
        // gives 0.
        assertEquals("reward_ad_unit", AppUtils.getAppMetaDataString(app, "RewardAdId"));
        assertEquals(10000, AppUtils.getAppMetaDataInt(app, "BigoAdAppId"));
        assertEquals(0, AppUtils.getAppMetaDataInt(app, "NoSuchKey"));
        assertEquals("1.0", AppUtils.getVersionName(app));
        assertEquals(1, AppUtils.getVersionCode(app));
        // a manifest with no meta-data, a package that is missing, no running task
        PackageInfo plain = new PackageInfo();
        plain.packageName = "com.example.plain";
        plain.applicationInfo = new ApplicationInfo();
        plain.applicationInfo.packageName = plain.packageName;
        shadowOf(app.getPackageManager()).installPackage(plain);
        // Its package name points lookups at the plain package, so meta-data reads hit an
        // application that has none.
        Context plainApp = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.example.plain";
            }
        };
        // No meta-data at all gives the same fallbacks as a missing key: 0 for ints, an empty
        // string for strings.
        assertEquals(0, AppUtils.getAppMetaDataInt(plainApp, "BigoAdAppId"));
        assertEquals("", AppUtils.getAppMetaDataString(plainApp, "RewardAdId"));
        assertNull(AppUtils.getApplicationName(app, "no.such.app"));
        assertFalse(AppUtils.isActivityTop(Activity.class, app));

        // Before the store package is installed no market exists; installing it flips the answer.
        assertFalse(AppUtils.isMarketExist(app));
        PackageInfo market = new PackageInfo();
        market.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(market);
        assertTrue(AppUtils.isMarketExist(app));

        assertTrue(AppUtils.gotoMarket(app, "market://details?id=x.y"));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        // Exactly NEW_TASK and no other flag; Android requires it to start an activity from a
        // non-Activity context such as the application.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, store.getFlags());
        assertTrue(AppUtils.gotoBrowser(app, "https://example.com/x"));
        assertEquals("https://example.com/x", shadowOf(app).getNextStartedActivity().getDataString());
        // A null address makes gotoBrowser report failure.
        assertFalse(AppUtils.gotoBrowser(app, null));

        // The first sleep separates this check from any earlier call; a second call 20 ms later
        // counts as a fast double click and one 510 ms later does not, so the window lies between
        // those.
        Thread.sleep(510);
        assertFalse(AppUtils.isFastDoubleClick());
        Thread.sleep(20);
        assertTrue(AppUtils.isFastDoubleClick());
        Thread.sleep(510);
        assertFalse(AppUtils.isFastDoubleClick());
    }

    @Test
    public void toolUtilRules() {
        // Pinned outputs: the part before an underscore or hyphen is kept, GoogleUnity gives
        // google, and null gives an empty string.
        assertEquals("google", ToolUtil.extractSourceName("GoogleUnity"));
        assertEquals("facebook", ToolUtil.extractSourceName("facebook_applovin"));
        assertEquals("mopub", ToolUtil.extractSourceName("mopub-ads"));
        assertEquals(".ads", ToolUtil.extractSourceName("com.mopub.ads"));
        assertEquals("", ToolUtil.extractSourceName(null));

        // 2345678 shortens to 2.3M, while exactly 1000000 stays in full digits.
        assertEquals("2.3M", ToolUtil.formatNumNoDigitFloor(2345678));
        assertEquals("1000000", ToolUtil.formatNumNoDigitFloor(1000000));
        // Two decimals are kept for 12.345f; 2500000 shortens to 2.5M.
        assertEquals("12.34", ToolUtil.formatNumTwoDigitFloor(12.345f));
        assertEquals("2.5M", ToolUtil.formatNumTwoDigitFloor(2500000f));

        Application app = RuntimeEnvironment.getApplication();
        // Looks a drawable up by name; an unknown name gives 0, the value Android uses for no
        // resource.
        assertEquals(R.drawable.rate_guide_star_select, ToolUtil.getDrawableRes(app, "rate_guide_star_select"));
        assertEquals(0, ToolUtil.getDrawableRes(app, "no_such_drawable"));
        // The app's own package counts as installed; an unknown one does not.
        assertTrue(ToolUtil.isInstall(app, app.getPackageName()));
        assertFalse(ToolUtil.isInstall(app, "no.such.app"));
    }

    @Test
    public void threadHelpersRunTheirBlocks() throws InterruptedException {
        // Seven counts, one per helper; await succeeds only once all seven blocks have run.
        CountDownLatch latch = new CountDownLatch(7);
        KotUtilKt.uiPost(() -> count(latch));
        KotUtilKt.uiDelayed(100, () -> count(latch));
        KotUtilKt.backgroundPost(() -> count(latch));
        KotUtilKt.backgroundDelayed(100, () -> count(latch));
        KotUtilKt.multiThreadPost(() -> count(latch));
        KotUtilKt.multiThreadDelayed(100, () -> count(latch));
        KotUtilKt.newThreadNow(() -> count(latch));
        // The main looper is paused under Robolectric, so this runs the UI post and the 100 ms UI
        // delay; blocks run elsewhere get up to five seconds through the await.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    /**
     * Returns Unit.INSTANCE because the helpers take Kotlin functions returning Unit, which a Java
     * lambda must return explicitly.
     */
    private static Unit count(CountDownLatch latch) {
        latch.countDown();
        return Unit.INSTANCE;
    }
}
