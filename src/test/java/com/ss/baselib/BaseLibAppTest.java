package com.ss.baselib;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseLibAppTest {

    @Test
    public void bootsFromManifestAndTracksActivities() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseLibApp);
        assertSame(RuntimeEnvironment.getApplication(), BaseLibApp.getInstance());
        assertNotNull(BaseLibApp.getAppContext());
        assertNotNull(BaseLibApp.mainHandler);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, BaseLibApp.getAndroidActivity());
    }
}
