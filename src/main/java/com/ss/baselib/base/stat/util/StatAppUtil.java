/*
 * Collects app, device and install-date facts for the stat code: the Android ID, the manifest
 * channel, the version, the process name, and the country from the SIM or the locale. The
 * install-date helpers share one first-open timestamp in SharedPreferencesDataManager.
 * getAppFirstInstallTime writes that timestamp on its first call, so every day count is measured
 * from the first time any of these helpers ran. The calendar-day helpers add eight hours before
 * truncating to whole days, so their days break at midnight UTC+8.
 */
package com.ss.baselib.base.stat.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;

import java.util.List;
import java.util.Locale;
import java.util.Set;

public class StatAppUtil {
    /**
     * Holds the value that getAppFirstInstallTime last read or wrote. It is reloaded from
     * preferences on every call, so it does not act as a cache.
     */
    private static long sAppInstallTime;

    /**
     * Returns null for a null context instead of throwing.
     */
    public static String getAndroidId(Context context){
        if(context != null){
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return null;
    }

    public static String getAppChannel(Context context){
        // Looks up the manifest meta-data key "Channel" and returns "200" when the key is absent.
        return getAppChannel(context,"Channel","200");
    }
    public static long getAppFirstInstallTime(){
        // A value of -1 means nothing has been stored yet. The first call saves the current time,
        // so every later call returns that same moment.
        sAppInstallTime = SharedPreferencesDataManager.getInstance().getLong( SharedPreferencesDataManager.KEY_FIRST_OPEN_TIME, -1);
        if(sAppInstallTime < 0){
            sAppInstallTime = System.currentTimeMillis();
            SharedPreferencesDataManager.getInstance().putLong(SharedPreferencesDataManager.KEY_FIRST_OPEN_TIME,sAppInstallTime);
        }
        return sAppInstallTime;
    }

    public static String getCountry(){
        // Returns the default locale's ISO country, lowercased; this may be empty when the locale
        // has no country.
        return Locale.getDefault().getCountry().toLowerCase();
    }

    /**
     * Counts elapsed 24-hour blocks, not calendar days, starting at 1. For example, an install 30
     * hours ago gives 30/24 = 1, plus 1, which is 2.
     */
    public static int getInstallDays(){
        long currTime = System.currentTimeMillis();
        long installTime = getAppFirstInstallTime();
        return (int)((currTime-installTime)/86400000L)+1;
    }
    public static int getInstallRawDay(){
        // Uses the stored network time instead of the device clock; when none is stored it reports
        // day 1.
        long currTime = SharedPreferencesDataManager.getInstance().getLong(SharedPreferencesDataManager.KEY_NET_TIMESTAMP, -1);
        if(currTime < 0){
            return 1;
        }
        long installTime = getAppFirstInstallTime();
        // Adding eight hours and taking the remainder of a day gives the time since midnight
        // UTC+8. Subtracting that remainder yields the start of that day.
        long day = (currTime + 28800000) % 86400000L;
        long currDay = currTime - day;
        day = (installTime + 28800000) % 86400000L;
        long installDay = installTime - day;
        // Example in UTC+8: an install at 23:00 and a network time of 01:00 the next day have day
        // starts one day apart, so this returns 2.
        return (int)((currDay - installDay)/86400000L)+1;
    }
    /**
     * 获取当前运行的进程名
     * @param context 上下文
     * @return 进程名
     */
    public static String getProcessName(Context context){
        ActivityManager am = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE));
        // Looks for the entry whose pid matches this process. It returns null when the list is
        // missing or when no entry with a non-null name matches.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcesses) {
            if (procInfo.pid == android.os.Process.myPid()) {
                if (procInfo.processName != null) {
                    return procInfo.processName;
                }
            }
        }
        return null;
    }

    public static String getSimCountry(Context context){
        String country = "";
        try {
            // Any exception, including a missing telephony service, leaves country as the empty
            // string.
            country = ((TelephonyManager)context.getSystemService(
                    Context.TELEPHONY_SERVICE)).getSimCountryIso();
        }catch (Exception e){

        }

        if(country != null && country.trim().equals("") == false){
            // For a comma-separated value, the first non-blank part wins, then the second, and
            // otherwise the locale country.
            if(country.contains(",")){
                String[] dStr = country.split(",");
                String res = null;
                // When the split leaves fewer than two parts, as for "us," whose trailing empty
                // part is dropped, the whole original string is lowercased and returned below.
                if(dStr != null && dStr.length > 1){
                    if(dStr[0] != null && dStr[0].trim().equals("") == false){
                        res = dStr[0];
                    }else if (dStr[1] != null && dStr[1].trim().equals("") == false){
                        res = dStr[1];
                    }else {
                        res = getCountry();
                    }
                    return res.toLowerCase();
                }
            }
            return country.toLowerCase();
        }
        // A null or blank SIM country falls back to the locale country.
        return getCountry();
    }

    public static int getVersionCode(Context context){
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        }catch (PackageManager.NameNotFoundException e){

        }
        return versionCode;
    }
    public static String getVersionName(Context context){
        // Stays "" when the package lookup fails; otherwise it becomes whatever versionName the
        // package reports.
        String versionName = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        }catch (PackageManager.NameNotFoundException e){

        }
        return versionName;
    }

    /**
     * Returns true when t1's UTC+8 calendar day starts at least one day after t2's. It returns
     * false on the same day or when t1 falls on an earlier day.
     */
    public static boolean isDiffDayForSign(long t1,long t2){
        long day = (t1 + 28800000) % 86400000L;
        long currDay = t1 - day;
        day = (t2 + 28800000) % 86400000L;
        long lastDay = t2 - day;
        return currDay - lastDay >= 86400000L;
    }
    /**
     *
     1.应用安装时间与当前时间之间刚好是两天
     2.北京时间瞬时2日0点到次日23点59分为2日
     */
    public static boolean isSecRetention(){

        long currTime = System.currentTimeMillis();
        long installTime = getAppFirstInstallTime();
        long day = (currTime + 28800000) % 86400000L;
        long currDay = currTime - day;
        day = (installTime + 28800000) % 86400000L;
        long installDay = installTime - day;
        // Returns true only on the calendar day right after the install day; the install day
        // itself and every later day give false.
        return 86400000L == currDay - installDay;
    }

    public static String getAppChannel(Context context ,String key,String defaultValue) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(appInfo.metaData != null){
                Set<String> key_set = appInfo.metaData.keySet();
                // Scans the meta-data keys for an exact match and returns that value as a string.
                // A missing package or key gives defaultValue.
                for(String skey: key_set){
                    if(skey.equals(key)) {
                        return appInfo.metaData.get(skey).toString();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
