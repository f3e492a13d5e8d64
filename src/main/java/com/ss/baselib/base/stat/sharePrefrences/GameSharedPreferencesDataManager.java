/*
 * Wraps one private SharedPreferences file in a lazily created process-wide singleton with typed
 * getters and setters. A null key makes getters return the given default and setters do nothing;
 * writes use apply, so memory updates at once and disk later. getCurrCount reads the stored
 * CurrentMoney float, defaulting to 0.
 */
package com.ss.baselib.base.stat.sharePrefrences;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.baselib.base.util.AppUtils;

public class GameSharedPreferencesDataManager {

    // config文件名
    public static final String SHAREDPREFERENCES_FILE_NAME = "com.ss.baselib.v2.playerprefs";

    public static final String CURRENT_MONEY = "CurrentMoney";

    // 静态变量，用于存放GameSharedPreferencesDataManager实例。
    private static GameSharedPreferencesDataManager sInstance;

    private Context mContext;

    // 用于访问SharedPreferences文件的对象。
    private SharedPreferences mPreference;

    /**
     * getInstance must not run before AppUtils can supply the application context, since the file
     * is opened here on that context.
     */
    private GameSharedPreferencesDataManager() {
        mContext = AppUtils.getAppContext();
        mPreference = mContext.getSharedPreferences(SHAREDPREFERENCES_FILE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Synchronized on the class so concurrent first calls still create a single instance.
     */
    public static synchronized GameSharedPreferencesDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new GameSharedPreferencesDataManager();
        }
        return sInstance;
    }

    /**
     * 获得保存的布尔值
     *
     * @param defaultValue 默认值
     */
    public boolean getBoolean(final String key, boolean defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        return mPreference.getBoolean(key, defaultValue);
    }


    /**
     * getInstance returns this same singleton, so this is a plain read of CurrentMoney that yields
     * 0 until putFloat stores it.
     */
    public float getCurrCount() {
        return getInstance().getFloat(CURRENT_MONEY, 0);
    }


    public float getFloat(final String key, float defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        return mPreference.getFloat(key, defaultValue);
    }

    /**
     * 获得保存的int
     *
     * @param defaultValue 默认值
     */
    public int getInt(final String key, int defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        return mPreference.getInt(key, defaultValue);
    }


    /**
     * The default is an int widened to long, so defaults beyond the int range cannot be passed.
     */
    public long getLong(final String key, int defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        return mPreference.getLong(key, defaultValue);
    }


    /**
     * Gives callers the underlying file for reads, listeners or batched edits that bypass the null
     * checks here.
     */
    public SharedPreferences getSharedPreferences() {
        return mPreference;
    }

    /**
     * 获得保存的字符串
     *
     * @param defaultValue 默认值
     */
    public String getString(final String key, String defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        return mPreference.getString(key, defaultValue);
    }


    /**
     * 设置布尔值
     */
    public void putBoolean(final String key, boolean value) {
        if (key == null) {
            return;
        }
        // apply returns before the disk write; a read right after in the same process still sees
        // the new value.
        mPreference.edit().putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        if (key == null) {
            return;
        }
        mPreference.edit().putFloat(key, value).apply();
    }

    /**
     * 设置整型
     */
    public void putInt(String key, int value) {
        if (key == null) {
            return;
        }
        mPreference.edit().putInt(key, value).apply();
    }

    public void putLong(final String key, long value) {
        if (key == null) {
            return;
        }
        mPreference.edit().putLong(key, value).apply();
    }

    /**
     * 设置字符串
     */
    public void putString(final String key, String value) {
        // A null value is dropped, so this method cannot clear a key; the previous string stays.
        if (key == null || value == null) {
            return;
        }
        mPreference.edit().putString(key, value).apply();
    }
}
