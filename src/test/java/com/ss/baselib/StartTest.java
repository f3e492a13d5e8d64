/*
 * Runs the app's start twice over one install. The first start sends first_open_self, app_start
 * and install_days once each. Calling onCreate again sends app_start and install_days a second
 * time but not first_open_self. Building an activity then checks that BaseLibApp records it and
 * that the AppLovin SDK uses the max mediation provider.
 */
package com.ss.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends TestEnv {

    @Test
    public void firstStartSendsFirstOpenOnceAndLaterStartsSendAppStart() {
        TestEnv.await(() -> StubServer.stats("install_days").size() == 1);
        assertEquals(1, StubServer.stats("first_open_self").size());
        assertEquals(1, StubServer.stats("app_start").size());

        // a later start of the same install
        RuntimeEnvironment.getApplication().onCreate();
        TestEnv.await(() -> StubServer.stats("app_start").size() == 2);
        TestEnv.await(() -> StubServer.stats("install_days").size() == 2);
        // first_open_self must stay at one after the second start.
        assertEquals(1, StubServer.stats("first_open_self").size());

        // the first activity starts the ad SDK
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, BaseLibApp.getAndroidActivity());
        assertEquals("max", AppLovinSdk.getInstance(activity).getMediationProvider());
    }
}
