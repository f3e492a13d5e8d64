/*
 * Unrelated static helpers. They map a free-form source string to a short keyword, format large
 * counts compactly, look up drawables by name, check whether a package is installed, and open a
 * URL. getNetTime is the only asynchronous helper. It runs its network request on TaskManager's
 * thread pool and records both a network timestamp and a local device timestamp through
 * SharedPreferencesDataManager.
 */
package com.ss.baselib.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.safedk.android.utils.Logger;
import com.ss.baselib.base.stat.TagConst;
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Random;

public class ToolUtil {

    public static String extractSourceName(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        // Matching is case-insensitive, and the keyword tests run in a fixed order, so a source
        // that contains two keywords maps to the one tested first.
        String allLower = source.toLowerCase();
        LogUtil.e("allLower:"+allLower);
        if (allLower.contains("facebook")) {
            return "facebook";
        } else if (allLower.contains("applovin")) {
            return "applovin";
        } else if (allLower.contains("bytedance")) {
            return "bytedance";
        } else if (allLower.contains("google")) {
            return "google";
        } else if (allLower.contains("ironsource")) {
            return "ironsource";
        } else if (allLower.contains("mintegral")) {
            return "mintegral";
        } else if (allLower.contains("snapchat")) {
            return "snapchat";
        } else if (allLower.contains("unity")) {
            return "unity";
        } else if (allLower.contains("pangle")) {
            return "pangle";
        } else if (allLower.replace("com.mopub", "").contains("mopub")) {
            return "mopub";
        }
        return allLower.replace("com.mopub", "");
    }

    public static String formatNumNoDigitFloor(int input) {
        if (input > 1000000) {
            // Above one million, gives whole millions plus the truncated tenth: 2,345,678 gives 2
            // + 3/10.0f = 2.3, shown as "2.3M", and 1,000,001 gives "1.0M". Exactly 1,000,000 or
            // less goes to DecimalFormatUtils.
            return (input / 1000000) + ((input % 1000000) / 100000) / 10.0f + "M";
        } else {
            return DecimalFormatUtils.parseToNoDigitFloor(input);
        }
    }

    public static String formatNumTwoDigitFloor(float input) {
        // As above: whole millions plus the truncated tenth, e.g. 2,500,000 gives "2.5M".
        if (input > 1000000) {
            return (int) (input / 1000000) + (int) ((input % 1000000) / 100000) / 10.0f + "M";
        } else {
            return DecimalFormatUtils.parseToTwoDigit(input);
        }
    }

    public static int getDrawableRes(Context context, String name) {
        int resId;
        try {
            // getIdentifier returns 0 when no drawable of that name exists; -1 is returned only if
            // the lookup throws.
            resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        } catch (Exception e) {
            resId = -1;
        }

        return resId;
    }

    public static void getNetTime() {
        // The local time is stored before the request, then stored again in the finally block. The
        // second write marks when the request ended, whether it succeeded or failed.
        SharedPreferencesDataManager.getInstance().putLong(SharedPreferencesDataManager.KEY_LOCAL_TIMESTAMP, System.currentTimeMillis());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The endpoint can be overridden through the baselib.time.url system property.
                    // A URL whose connection is not an HttpURLConnection makes the cast below
                    // throw, and the catch block only prints that.
                    URL url = new URL(System.getProperty("baselib.time.url", "http://time1.google.com"));
                    URLConnection uc = url.openConnection();
                    uc.connect();
                    // The time comes from the response's Date header; getDate returns 0 when there
                    // is none, and the check below then skips the write.
                    long nettime = uc.getDate();
                    ((HttpURLConnection) uc).disconnect();
                    if (nettime != 0) {
                        SharedPreferencesDataManager.getInstance().putLong(SharedPreferencesDataManager.KEY_NET_TIMESTAMP, nettime);
                        LogUtil.e(TagConst.NET_TIME, "" + nettime);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    SharedPreferencesDataManager.getInstance().putLong(SharedPreferencesDataManager.KEY_LOCAL_TIMESTAMP, System.currentTimeMillis());
                }
            }
        };
        TaskManager.execThreadPoolTask(runnable);
    }

    private static String getRamdomPhone() {
        StringBuilder builder = new StringBuilder();
        Random random = new Random();
        // Builds a masked number: one of three three-digit prefixes, four asterisks, then a number
        // from 1 to 9999 zero-padded to four digits, e.g. prefix 150 and 7 give "150****0007".
        int head = random.nextInt(3);
        int[] starts = {130, 150, 180};
        builder.append(starts[head]).append("****");
        int num = random.nextInt(9999) + 1;
        if (num < 10) {
            builder.append("000").append(num);
        } else if (num < 100) {
            builder.append("00").append(num);
        } else if (num < 1000) {
            builder.append("0").append(num);
        } else {
            builder.append(num);
        }
        return builder.toString();
    }

    public static <T> boolean isEmpty(List<T> items) {
        return items == null || items.size() == 0;
    }

    public static boolean isInstall(Context context, String pkg) {
        PackageInfo info = null;
        boolean isInstall = false;
        PackageManager pm = context.getPackageManager();
        try {
            // Any failure counts as not installed: a missing package is printed, and any other
            // Throwable is silently turned into false. The finally block logs the result on every
            // path.
            info = pm.getPackageInfo(pkg, PackageManager.GET_GIDS);
            if (info != null) {
                isInstall = true;
            }
            return isInstall;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return isInstall;
        } catch (Throwable e) {
            return isInstall;
        } finally {
            LogUtil.e("isInstall : " + isInstall);
        }
    }

    public static void showPrivacyPolicy(Context context, String url) {
        // Unlike gotoBrowser in AppUtils, a failed launch is only printed, and the caller gets no
        // result.
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                safeStartActivity(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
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
