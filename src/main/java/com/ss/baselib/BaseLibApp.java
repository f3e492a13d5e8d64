package com.ss.baselib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;

/**
 * 库的Application: 保存实例、上下文、主线程Handler和当前Activity
 */
public class BaseLibApp extends Application {
    private static BaseLibApp sInstance;
    private static Context sContext;
    public static Handler mainHandler;
    private static WeakReference<Activity> sCurrentActivity = new WeakReference<>(null);

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sContext = getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sCurrentActivity = new WeakReference<>(activity);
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
        return UnityPlayer.currentActivity;
    }
}
