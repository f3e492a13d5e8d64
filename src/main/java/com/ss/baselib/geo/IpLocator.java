/*
 * Looks up the device's country and timezone once through an IP geolocation service and passes the
 * result to the rest of the app. The singleton shares one Retrofit, built lazily under a class
 * lock. fetchIpInfo returns early while a non-empty country code is already cached in shared
 * preferences. On a 200 reply whose status is success, it stores the lowercased country code and
 * the timezone, updates the statistics country and, after a short delay, sends a message to Unity.
 * Every failure path only logs.
 */
package com.ss.baselib.geo;

import android.text.TextUtils;

import com.ss.baselib.base.stat.StatisticsManager;
import com.ss.baselib.base.stat.TagConst;
import com.ss.baselib.base.stat.retrofit.interceptor.RetryInterceptor;
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.net.converter.JsonConverterFactory;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class IpLocator {

    /**
     * Retrofit resolves the relative path json against this base, so the request goes to BASE_URL
     * followed by json.
     */
    public final static String BASE_URL = "https://pro.ip-api.com/";
    public final static String API_KEY = "YOUR_IP_API_KEY";
    private static OkHttpClient client;
    /**
     * Volatile so that the double-checked null test in buildRetrofit sees a fully built instance
     * from another thread.
     */
    private static volatile Retrofit retrofit;
    private static IpLocator instance;
    private static Retrofit apiRetrofit;

    private IpInfo ipInfo;

    private IpLocator() {
        // fetchIpInfo uses this static copy, so it is set when the singleton is first created.
        apiRetrofit = buildRetrofit();
    }

    private static Retrofit buildRetrofit(){
        if (retrofit == null){
            synchronized (IpLocator.class){
                if (retrofit == null){
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    // Connect, read and write each get their own 15 second limit.
                    client = new OkHttpClient.Builder()
                            .addInterceptor(new RetryInterceptor(new RetryInterceptor.Builder()))
                            .addInterceptor(loggingInterceptor)
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .build();
                    // The system property baselib.ipapi.url, if set, replaces BASE_URL, and
                    // Retrofit requires the base to end with a slash. IpApi carries no
                    // DecryptResponse, so replies are parsed as plain JSON.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(System.getProperty("baselib.ipapi.url", BASE_URL)).client(client)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(JsonConverterFactory.createDefault())
                            .build();
                }
            }
        }
        return retrofit;
    }

    public static IpLocator getInstance(){
        if (instance == null) {
            synchronized (IpLocator.class) {
                if (instance == null) {
                    instance = new IpLocator();
                }
            }
        }
        return instance;
    }

    public void fetchIpInfo(){
        // Once a country code has been stored, later calls make no request at all.
        if (!TextUtils.isEmpty(SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.KEY_IP_COUNTRY_CODE, ""))){
            return;
        }
        try {
            // enqueue returns at once. The catch only sees errors from building or queuing the
            // call, not errors from the callbacks that run later.
            apiRetrofit.create(IpApi.class).getIpInfo(API_KEY).enqueue(new Callback<IpInfo>() {
                @Override
                public void onResponse(Call<IpInfo> call, Response<IpInfo> response) {
                    // Only status 200 counts. Any other code, even one in the 2xx range, is just
                    // logged.
                    if (response.code() != 200) {
                        LogUtil.d(TagConst.USER_IP, "onResponse false");
                    } else {
                        LogUtil.d(TagConst.USER_IP, "onResponse success");
                        ipInfo = response.body();
                        if (ipInfo == null) {
                            return;
                        }
                        if ("success".equals(ipInfo.getStatus())) {
                            // The country code is lowercased before it is stored and reported, so
                            // US becomes us.
                            SharedPreferencesDataManager.getInstance().putString(SharedPreferencesDataManager.KEY_IP_COUNTRY_CODE, ipInfo.getCountryCode().toLowerCase());
                            SharedPreferencesDataManager.getInstance().putString(SharedPreferencesDataManager.KEY_TIMEZONE, ipInfo.getTimezone());
                            StatisticsManager.getInstance().updateCountry(ipInfo.getCountryCode().toLowerCase());

                            // The delay is 2000 ms while no UUID is stored and 100 ms otherwise.
                            TaskManager.execThreadPoolTaskDelay(()->{
                                // 回传给unity
                                UnityPlayer.UnitySendMessage("MainThreadHandler", "GetCashoutUserData", "0");
                            }, SharedPreferencesDataManager.getInstance().getUUID().isEmpty() ? 2000L : 100L);

                            LogUtil.d(TagConst.USER_IP, "onResponse phare success");
                            LogUtil.d(TagConst.USER_IP, ipInfo.toString());
                        } else {
                            LogUtil.d(TagConst.USER_IP, "onResponse phare failure:" + ipInfo.toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<IpInfo> call, Throwable t) {
                    LogUtil.d(TagConst.USER_IP, "onResponse phare failure:" + t.toString());
                }
            });

        }catch (Exception e){
            // ignored
        }
    }
}
