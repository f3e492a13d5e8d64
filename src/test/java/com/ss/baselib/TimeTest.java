/*
 * Checks the net time saved from the server's Date header and StatAppUtil's day arithmetic. It
 * covers install days, the raw calendar day across a UTC+8 midnight, whether two times fall on
 * different sign-in days, and second-day retention.
 */
package com.ss.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.ss.baselib.base.stat.util.StatAppUtil;
import com.ss.baselib.base.unity.UnityBaseTool;
import com.ss.baselib.base.unity.UnityTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Net time and the day rules.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeTest extends TestEnv {
    private static final long DAY = 86400000L;
    private static final long HOUR = 3600000L;

    @Test
    public void netTimeComesFromTheDateHeader() {
        SharedPreferencesDataManager sp = SharedPreferencesDataManager.getInstance();
        // The -1 default means unset; a positive value shows the header has been read.
        TestEnv.await(() -> sp.getLong("key_net_timestamp", -1) > 0);
        long now = System.currentTimeMillis();
        // The server's Date is the current time, so the saved stamp must lie within 5 s of the
        // local clock.
        assertTrue(Math.abs(now - sp.getLong("key_net_timestamp", -1)) < 5000);
        assertTrue(Math.abs(now - UnityTool.getNetTimeStamp()) < 5000);

        UnityBaseTool.setTimeZone("Asia/Tokyo");
        // Tokyo is UTC+9 with no daylight saving, so the local stamp is now plus 9 h.
        assertEquals(now + 9 * HOUR, UnityTool.getLocalTimeStamp(now));
    }

    @Test
    public void installDayRules() {
        SharedPreferencesDataManager sp = SharedPreferencesDataManager.getInstance();
        long now = System.currentTimeMillis();
        sp.putLong("key_first_open_time", now - 3 * DAY - HOUR);
        // 3 days 1 hour after install reads as day 4, so the install day counts as day 1 and a
        // part day counts as a day.
        assertEquals(4, StatAppUtil.getInstallDays());

        // installed 23:00 UTC+8 (15:00 UTC), read 01:00 the next UTC+8 day: calendar day 2
        long install = 100 * DAY + 15 * HOUR;
        sp.putLong("key_first_open_time", install);
        // Net time 17:00 UTC is 01:00 of the next UTC+8 day, hence day 2.
        sp.putLong("key_net_timestamp", install + 2 * HOUR);
        assertEquals(2, StatAppUtil.getInstallRawDay());
        sp.putLong("key_net_timestamp", -1);
        assertEquals(1, StatAppUtil.getInstallRawDay());

        // Arguments are (later, earlier). 17:00 UTC is already the next UTC+8 day, so it is a
        // different day. 15:30 UTC is 23:30 the same day, so it is not. Passing the earlier time
        // first is also false, so the check only looks forward.
        assertTrue(StatAppUtil.isDiffDayForSign(install + 2 * HOUR, install));
        assertFalse(StatAppUtil.isDiffDayForSign(install + HOUR / 2, install));
        assertFalse(StatAppUtil.isDiffDayForSign(install, install + 2 * HOUR));

        sp.putLong("key_first_open_time", now - DAY);
        // One day after install counts as second-day retention; the install moment itself does
        // not.
        assertTrue(StatAppUtil.isSecRetention());
        sp.putLong("key_first_open_time", now);
        assertFalse(StatAppUtil.isSecRetention());
    }
}
