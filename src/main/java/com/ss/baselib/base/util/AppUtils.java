/*
 * Static helpers for Android app code. They read the host package's own details (name, version,
 * manifest meta-data, Android ID, process name), query other installed packages through
 * PackageManager, check network, device and UI state, and open store or browser pages. Most
 * lookups catch the failed-lookup case and return a fallback value (null, 0, "", "0.0" or true)
 * instead of throwing, so callers must handle those values. Store navigation passes through the
 * goToGooglePlay overloads, gotoMarket and gotoBrowser, and each activity launch here goes through
 * safeStartActivity. The only shared mutable state is the last accepted click time read and
 * written by isFastDoubleClick.
 */
package com.ss.baselib.base.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.safedk.android.utils.Logger;
import com.ss.baselib.BaseLibApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AppUtils {
    /**
     * Wall-clock time in milliseconds of the last click that isFastDoubleClick accepted; it starts
     * at 0, so the first call is always accepted.
     */
    private static long sLastClickTime;

    /**
     * 获取AndroidId
     *
     * @return AndroidId
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // A null context gives null rather than throwing.
        if (context != null) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return null;
    }

    public static Application getApp() {
        return BaseLibApp.getInstance();
    }

    public static Context getAppContext() {
        return BaseLibApp.getAppContext();
    }

    public static Drawable getAppIconByPkgName(Context context, String pkgName) {
        // Returns null when the named package is not installed; the lookup failure is only
        // printed.
        PackageManager pm = context.getPackageManager();
        Drawable icon = null;
        try {
            icon = pm.getApplicationIcon(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    public static int getAppMetaDataInt(Context mContext, String key) {
        int value = 0;
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A manifest with no meta-data block, or a missing key, gives 0.
            if (appInfo.metaData != null) {
                value = appInfo.metaData.getInt(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getAppMetaDataString(Context mContext, String key) {
        // Starts as the empty string, kept when the manifest has no meta-data block, but a missing
        // key makes getString return null, so callers can get either.
        String value = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                value = appInfo.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        String name = null;
        try {
            // The label is read from the running package's own ApplicationInfo; null comes back
            // only if that lookup fails.
            name = pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)).toString();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return name;
    }

    public static String getAppNameByPkgName(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        String name = null;
        try {
            // Same as getAppName but for any package name; an uninstalled package gives null.
            name = pm.getApplicationLabel(pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)).toString();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return name;
    }

    public static String getApplicationName(Context context, String packageName) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A missing package gives null; a styled label is returned as plain text.
        return applicationInfo == null ? null : packageManager.getApplicationLabel(applicationInfo).toString();
    }

    public static String getCurrProcessName(Context context) {
        try {
            // Finds this process's name by matching its pid against the running-process list; ""
            // is returned when the list is null, holds no match, or the query throws.
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static List<String> getInstalledApp(Context context) {
        List<String> pkgNames = new ArrayList();
        // Collects the package name of every package the PackageManager reports, in the order it
        // reports them.
        List<PackageInfo> packageInfos = context.getApplicationContext().getPackageManager().getInstalledPackages(0);
        for (int i = 0, size = packageInfos.size(); i < size; i++) {
            pkgNames.add(packageInfos.get(i).packageName);
        }

        return pkgNames;
    }

    public static int getInstalledAppSize(Context context) {
        int num = 0;
        List<ApplicationInfo> packageInfos = context.getApplicationContext().getPackageManager()
                .getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo applicationInfo : packageInfos) {
            // Counts only packages without FLAG_SYSTEM, using the ApplicationInfo overload of
            // isSystemApp.
            if (!AppUtils.isSystemApp(applicationInfo)) {
                num++;
            }
        }
        return num;
    }

    public static String getLanguage() {
        try {
            Locale locale = Locale.getDefault();
            // Joins language and country with a dash, e.g. a default locale of English/United
            // States gives "en-US"; a locale with no country gives a trailing dash such as "en-".
            return String.format("%s-%s",
                    locale.getLanguage(),
                    locale.getCountry());
        } catch (Throwable e) {
        }
        // Reached only when reading or formatting the locale throws.
        return "zh-CN";
    }

    public static List<String> getLauncherApp(Context context) {

        List<String> list = new ArrayList<>();
        // 获取默认桌面的包名
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Resolves every activity that handles the home intent with the default category, so more
        // than one launcher package can be returned.
        List<ResolveInfo> resolveinfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveinfoList) {
            list.add(resolveInfo.activityInfo.packageName);
            System.out.println("属于桌面的应用:" + resolveInfo.activityInfo.packageName);
        }
        return list;

    }

    public static int getTimeZone() {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        // ZONE_OFFSET is the raw offset in milliseconds without daylight saving, and integer
        // division truncates: an offset of +5:30 is 19,800,000 ms, which gives 5, and -3:30 gives
        // -3.
        return zoneOffset / 60 / 60 / 1000;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // Stays 0 when this package's info cannot be read.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public static int getVersionCodeByPkgName(Context context, String pkgName) {
        int versionCode = 0;
        // A null package name skips the lookup and returns 0; a missing package is logged and also
        // returns 0.
        if (pkgName != null) {
            PackageManager manager = context.getPackageManager();
            try {
                versionCode = manager.getPackageInfo(pkgName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.i("AppUtils", "getVersionCodeByPkgName=" + pkgName + " has " + e.getMessage());
            }
        }

        return versionCode;
    }

    public static String getVersionName(Context context) {
        // Starts as "" for the lookup-failure case, but a package whose manifest sets no version
        // name returns null.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getVersionNameByPkgName(Context context, String pkgName) {
        // Both a null package name and an uninstalled package give "0.0".
        if (pkgName != null) {
            PackageManager manager = context.getPackageManager();
            try {
                return manager.getPackageInfo(pkgName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return "0.0";
    }

    public static Activity getWeakActivity(boolean isUnity) {
        // Picks which activity BaseLibApp holds, the Unity one or the plain Android one, by the
        // caller's flag.
        if (isUnity) {
            return BaseLibApp.getUnityActivity();
        } else {
            return BaseLibApp.getAndroidActivity();
        }
    }

    public static void goToGooglePlay() {
        Context mContext = getAppContext();
        // Builds the web details page for this app's own package and routes it through the
        // two-argument overload.
        String googlePlayUrl = "https://play.google.com/store/apps/details?id=" + mContext.getPackageName();
        goToGooglePlay(mContext, googlePlayUrl);
    }

    public static boolean gotoBrowser(Context context, String download_url) {
        // Returns true only once the view intent was started; a null URL or a launch that throws,
        // such as when no app handles the URI, gives false.
        if (download_url == null) {
            return false;
        }
        Uri uri = Uri.parse(download_url);
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the launch work from a non-Activity context such as the application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                safeStartActivity(context, intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static void gotoDownload(Context context, String download_url) {
        // If the store app is installed, the text after the first 46 characters of download_url is
        // taken as the package id and opened as a market URI; a URL of 46 characters or fewer
        // makes substring throw. Without the store app, the full URL goes to the browser.
        if (AppUtils.isMarketExist(context)) {
            String pkgName = download_url.substring(46);
            String url = "market://details?id=" + pkgName;
            gotoMarket(context, url);
        } else {
            gotoBrowser(context, download_url);
        }
    }

    public static boolean gotoMarket(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Restricts the intent to the store app, so no other market handler is offered.
        intent.setPackage("com.android.vending");
        // From an Activity the store screen is launched with NO_HISTORY so it is not kept in the
        // back stack; any other context needs NEW_TASK to start an activity at all. setFlags
        // replaces, not adds, so only one of the two is set.
        if (context instanceof Activity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            safeStartActivity(context, intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isActivityTop(Class cls, Context ctx) {
        String cachedName = cls.getName();
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        String topName = "";
        // An empty task list means no activity is on top.
        if (manager != null && !manager.getRunningTasks(1).isEmpty()) {
            // Compares the full class name of the top activity in the most recent task with the
            // given class; getRunningTasks is called once for the emptiness test and again for the
            // read.
            topName = manager.getRunningTasks(1).get(0).topActivity.getClassName();
        }

        return topName.equals(cachedName);
    }

    public static boolean isAppExist(Context context, String pkg) {
        boolean isExist = false;
        if (context != null && pkg != null) {
            try {
                // Any exception from the lookup, not only a missing package, makes the result
                // false, as do a null context or package.
                context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SHARED_LIBRARY_FILES);
                isExist = true;
            } catch (Exception e) {
            }
        }

        return isExist;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static boolean isAppStop(Context context, String pkgName) {
        boolean bStop = true;
        try {
            // Defaults to true: a package that cannot be looked up is reported as stopped.
            ApplicationInfo pkgInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);

            bStop = isAppStop(pkgInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bStop;
    }

    public static boolean isDebuggable(Context ctx) {
        // Reads the FLAG_DEBUGGABLE bit of this app's own ApplicationInfo.
        return 0 != (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - sLastClickTime;
        // A call within 500 ms of the last accepted click is rejected and does not move the stored
        // time, so the window is measured from the last accepted click. For example, with clicks
        // at 0, 300 and 600 ms, the 300 ms click is rejected and the 600 ms click is accepted. A
        // zero or negative gap, as after the clock moves back, is accepted.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }

    public static boolean isInputMethodApp(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();

        try {
            // A package counts as an input method if any of its declared services requires the
            // BIND_INPUT_METHOD permission; a package with no services, a missing package or any
            // exception gives false.
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SERVICES);
            ServiceInfo pkgServiceInfo[] = packageInfo.services;
            if (null == pkgServiceInfo) {
                return false;
            } else {
                for (ServiceInfo pSrviceInfo : pkgServiceInfo) {
                    String permission = pSrviceInfo.permission;
                    if (null != permission && permission.equals(Manifest.permission.BIND_INPUT_METHOD)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isMarketExist(Context ctx) {
        // The Google Play Store package id, also used by gotoMarket and the private
        // goToGooglePlay.
        return isAppExist(ctx, "com.android.vending");
    }

    public static boolean isNetworkOK() {
        boolean isNetworkOK = false;

        try {
            // Uses the application context from BaseLibApp, so it works without a caller context.
            ConnectivityManager cm = (ConnectivityManager) AppUtils.getAppContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                // Only an active network that reports itself connected counts; no
                // ConnectivityManager also leaves the result false.
                if (ni == null || !ni.isConnected()) {
                    isNetworkOK = false;
                } else {
                    isNetworkOK = true;
                }
            }
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
        }

        return isNetworkOK;
    }

    private static boolean isPhone(String[] names) {
        // True when Build.BOARD exactly matches any entry in names; a null board gives false.
        String board = Build.BOARD;
        if (board == null) {
            return false;
        }
        for (String name : names) {
            if (board.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSystemApp(Context context, String pkgName) {
        boolean bSystem = true;
        try {
            // Defaults to true: a package that cannot be looked up is treated as a system app.
            ApplicationInfo pkgInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);

            bSystem = isSystemApp(pkgInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bSystem;
    }

    public static void setSimulateClick(View view, float x, float y) {
        // Both events share one down time and event time, and the up event lands one pixel below
        // the down point.
        long downTime = SystemClock.uptimeMillis();
        @SuppressLint("WrongConstant") final MotionEvent downEvent = MotionEvent.obtain(
                downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
        final MotionEvent upEvent = MotionEvent.obtain(
                downTime, downTime, MotionEvent.ACTION_UP, x, y + 1f, 0);
        view.dispatchTouchEvent(downEvent);
        view.dispatchTouchEvent(upEvent);
        // Both events come from MotionEvent's pool and are recycled once dispatched, so neither
        // may be kept after this method returns.
        downEvent.recycle();
        upEvent.recycle();

    }

    public static void goToGooglePlay(Context context, String downUrl) {
        if (downUrl.contains("market://")) {
            downUrl = downUrl.replace("market://", "https://play.google.com/store/apps/");
        }
        goToGooglePlay(context, downUrl, downUrl);
    }

    public static boolean isAppStop(ApplicationInfo pkgInfo) {
        // Tests the FLAG_STOPPED bit.
        return 0 != (pkgInfo.flags & ApplicationInfo.FLAG_STOPPED);
    }

    public static boolean isSystemApp(ApplicationInfo pkgInfo) {
        // Tests the FLAG_SYSTEM bit.
        return 0 != (pkgInfo.flags & ApplicationInfo.FLAG_SYSTEM);
    }

    private static void goToGooglePlay(Context context, String downUrl, String showUrl) {
        // With the store app installed and a non-empty URL, the URL is opened inside the store app
        // and a failed launch is only printed. Otherwise showUrl is opened in whatever handles it,
        // if it is non-empty.
        if (isMarketExist(context) && !TextUtils.isEmpty(downUrl)) {
            Uri uri = Uri.parse(downUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                intent.setPackage("com.android.vending");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                safeStartActivity(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(showUrl)) {
            gotoBrowser(context, showUrl);
        }
    }

    // Logs the call through SafeDK's logger before starting the activity; a null intent is ignored.
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
