/*
 * Serves as the library's Application: onCreate stores the instance, the application context and a
 * main-looper Handler in static fields, then starts first-run data, network time, the IP lookup,
 * both config requests and Tenjin, in that order. A lifecycle callback keeps a weak reference to
 * the most recently created or resumed activity, clears it when that same activity is destroyed,
 * and starts the AppLovin SDK with the first created activity. The static getters give these
 * values to code that has no Context of its own; before onCreate runs, getInstance, getAppContext
 * and getAndroidActivity return null.
 */
package com.ss.baselib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ss.baselib.base.ad.applovin.ApplovinAdUtil;
import com.ss.baselib.base.netConfig.AdConfigManager;
import com.ss.baselib.base.netConfig.ShotConfigManager;
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.ss.baselib.base.util.ToolUtil;
import com.ss.baselib.geo.IpLocator;
import com.ss.baselib.tenjin.TenjinManager;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;

/**
 * 库的Application: 保存实例、上下文、主线程Handler和当前Activity, 并启动统计、配置、归因和广告SDK
 */
public class BaseLibApp extends Application {
    private static BaseLibApp sInstance;
    private static Context sContext;
    public static Handler mainHandler;
    /**
     * Starts as a reference to null, so getAndroidActivity returns null rather than throwing
     * before any activity exists.
     */
    private static WeakReference<Activity> sCurrentActivity = new WeakReference<>(null);
    /**
     * Instance flag read and written only by the lifecycle callbacks on the main thread, so the ad
     * SDK start happens once per process.
     */
    private boolean mAdSdkInited;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the calls below, so anything those calls reach through the static
        // getters already sees the instance, context and handler.
        sInstance = this;
        sContext = getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        SharedPreferencesDataManager.getInstance().initFirstData();
        ToolUtil.getNetTime();
        IpLocator.getInstance().fetchIpInfo();
        AdConfigManager.getInstance().requestConfig();
        ShotConfigManager.getInstance().requestConfig();
        TenjinManager.init();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sCurrentActivity = new WeakReference<>(activity);
                // 广告SDK随第一个Activity初始化一次
                if (!mAdSdkInited) {
                    mAdSdkInited = true;
                    ApplovinAdUtil.INSTANCE.initSdk(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sCurrentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is the one held, so destroying a
                // background activity keeps the current one.
                if (sCurrentActivity.get() == activity) {
                    sCurrentActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public static BaseLibApp getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sContext;
    }

    /**
     * 当前的Activity
     */
    public static Activity getAndroidActivity() {
        return sCurrentActivity.get();
    }

    /**
     * Unity的Activity
     */
    public static Activity getUnityActivity() {
        // Not set by this class; it returns whatever the Unity host assigned to
        // UnityPlayer.currentActivity, which may differ from getAndroidActivity.
        return UnityPlayer.currentActivity;
    }
}
