/*
 * Sends stats through StatisticsManager and reads them at StubServer. The query carries the mobile
 * info DES-encrypted, the body carries entrance and remark, and Firebase logs the same event name.
 * A failed send is tried again. Events raised while canStat is false are held until
 * uploadDelayedEvent sends them.
 */
package com.ss.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.baselib.base.stat.StatisticsManager;
import com.ss.baselib.base.stat.retrofit.encrypt.DESUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatsTest extends TestEnv {

    @Test
    public void statReachesServerWithEncryptedMobileAndFirebase() {
        StatisticsManager.setStatWithInfo("j2_event", "entrance_x", "remark_x");
        TestEnv.await(() -> StubServer.stats("j2_event").size() == 1);

        StubServer.Received r = StubServer.stats("j2_event").get(0);
        // The mobile query parameter is decrypted and parsed so the package name can be checked.
        JsonObject mobile = JsonParser.parseString(DESUtils.decrypt(r.query.get("mobile"))).getAsJsonObject();
        assertEquals("com.ss.baselib", mobile.get("package_name").getAsString());
        JsonObject stat = JsonParser.parseString(r.body).getAsJsonObject();
        assertEquals("entrance_x", stat.get("entrance").getAsString());
        assertEquals("remark_x", stat.get("remark").getAsString());
        assertTrue(FirebaseAnalytics.getInstance(null).events.contains("j2_event"));
    }

    @Test
    public void failedSendIsRetried() {
        // Only the first send fails. Awaiting two received requests shows that the failed attempt
        // reached the server and a second one followed.
        StubServer.failNext("j2_retry", 1);
        StatisticsManager.setStatWithInfo("j2_retry");
        TestEnv.await(() -> StubServer.stats("j2_retry").size() == 2);
    }

    @Test
    public void eventsWaitWhileStatsAreOffUntilUploaded() throws InterruptedException {
        // canStat is a static flag; reset sets it back to true, so turning it off here can't leak
        // into other tests.
        StatisticsManager.canStat.set(false);
        StatisticsManager.setStatWithInfo("j2_delayed_1");
        StatisticsManager.setStatWithInfo("j2_delayed_2", "remark_2");
        // Absence can't be awaited, so a fixed wait gives an unwanted send time to arrive.
        Thread.sleep(300);
        assertEquals(0, StubServer.stats("j2_delayed_1").size());

        // The flag is switched on before the upload so the held events are allowed through.
        StatisticsManager.canStat.set(true);
        StatisticsManager.uploadDelayedEvent();
        TestEnv.await(() -> StubServer.stats("j2_delayed_1").size() == 1 && StubServer.stats("j2_delayed_2").size() == 1);
        // The held event keeps the remark it was raised with.
        assertEquals("remark_2", JsonParser.parseString(StubServer.stats("j2_delayed_2").get(0).body)
                .getAsJsonObject().get("remark").getAsString());
    }
}
