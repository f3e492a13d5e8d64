/*
 * Drives install attribution from two sources: the Tenjin SDK deeplink callback set up by init,
 * and a server match request made by requestAttribution. init stores the deeplink map and the time
 * since init in static volatile fields. requestAttribution polls the server, with scheduleRetry
 * re-running it 5 s after each failure, and hands a parsed record to handleInstallData. Both a
 * server match and the one-minute deadline end in uploadAttribution, which reports the stored
 * deeplink data. If the upload happens before the deeplink callback has fired, deeplinkData is
 * still null and the elapsed time is 0.
 */
package com.ss.baselib.tenjin;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ss.baselib.base.stat.StatisticsManager;
import com.ss.baselib.base.stat.TagConst;
import com.ss.baselib.base.stat.bean.StatEvent;
import com.ss.baselib.base.stat.bean.ResponseDTO;
import com.ss.baselib.base.stat.retrofit.BaseRetrofit;
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.ss.baselib.base.stat.util.ResponseUtil;
import com.ss.baselib.base.util.AppUtils;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.report.MobileReporter;
import com.ss.baselib.tenjin.model.TenjinApi;
import com.ss.baselib.tenjin.model.TenjinInstallDto;
import com.tenjin.android.TenjinSDK;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TenjinManager {
    private static final String API_KEY_META_NAME = "TenjinApiKey";
    private static long requestTimeMillis;
    private static long retryDeadlineMillis;
    private static long initTimeMillis;

    /**
     * Written on the SDK callback path and read by uploadAttribution, which may run from a
     * TaskManager delayed task; volatile makes the latest writes visible there.
     */
    private static volatile long attributionElapsedMillis;
    private static volatile Map<String, String> deeplinkData;

    /**
     * Milliseconds since init; for example, init at 1000 and the deeplink at 3500 give 2500.
     * Before init, initTimeMillis is 0 and this returns the raw clock.
     */
    private static long elapsedSinceInit() {
        return System.currentTimeMillis() - initTimeMillis;
    }

    private static void handleInstallData(TenjinInstallDto data) {
        // A null result from getTenjinConfig leads to another attempt 5 s later.
        if (data == null) {
            scheduleRetry();
        } else {
            LogUtil.e(TagConst.TENJIN, data.toString());
            CampaignManager.INSTANCE.getServerCampaign(data);
            uploadAttribution();
        }
    }

    public static void requestAttribution() {
        // Once the stored IS_GET_SERVER_CAMPAIGN flag is true, no further requests or uploads
        // happen from here.
        boolean isServerCampaign = SharedPreferencesDataManager.getInstance().getBoolean(SharedPreferencesDataManager.IS_GET_SERVER_CAMPAIGN, false);
        if (isServerCampaign) {
            return;
        }

        // Stop asking the server one minute after the first request.
        if (requestTimeMillis == 0) {
            requestTimeMillis = System.currentTimeMillis();
            retryDeadlineMillis = requestTimeMillis + 60 * 1000L;
        }
        // The static fields live per process, so the minute counts from the first call in this
        // process. With instant failures, calls at 0, 5, 10 and so on up to 55 s reach the server,
        // and the call at 60 s uploads instead.
        requestTimeMillis = System.currentTimeMillis();

        if (requestTimeMillis >= retryDeadlineMillis) {
            uploadAttribution();
            return;
        }

        TenjinApi tenjinApi = BaseRetrofit.getStatisticsRetrofit().create(TenjinApi.class);
        String shotgaid = SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_GAID, "");
        tenjinApi.matchInstall(MobileReporter.getEncryptedMobile(), shotgaid).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                if (response.code() == 200) {
                    LogUtil.e(TagConst.TENJIN, "onResponse success");
                    ResponseDTO responseDTO = response.body();
                    // A 200 response with no body stops here without scheduling a retry, so this
                    // request chain ends.
                    if (responseDTO == null) {
                        return;
                    }
                    if (responseDTO.isSuccess()) {
                        LogUtil.e(TagConst.TENJIN, "onResponse phare success :20000");
                        String content = responseDTO.getContent();
                        LogUtil.e(TagConst.TENJIN, content);
                        TenjinInstallDto dto = ResponseUtil.getTenjinConfig(content);
                        handleInstallData(dto);
                    } else {
                        scheduleRetry();
                        int code = responseDTO.getCode();
                        LogUtil.e(TagConst.TENJIN, "onResponse phare failure:" + code);
                    }
                } else {
                    LogUtil.e(TagConst.TENJIN, "onResponse fail");
                    scheduleRetry();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                LogUtil.e("attribution_collection", "fail");
                scheduleRetry();
            }
        });
    }

    /**
     * Each failure schedules exactly one more requestAttribution after 5 s, and the one-minute
     * check in requestAttribution ends the cycle.
     */
    public static void scheduleRetry() {
        long retryAfterMillis = 5000L;
        TaskManager.execThreadPoolTaskDelay(new Runnable() {
            @Override
            public void run() {
                requestAttribution();
            }
        }, retryAfterMillis);
    }


    public static void init() {
        Context context = AppUtils.getAppContext();
        String apiKey = AppUtils.getAppMetaDataString(context, API_KEY_META_NAME);
        // Without the TenjinApiKey meta-data entry the SDK is not started and initTimeMillis stays
        // 0.
        if (TextUtils.isEmpty(apiKey)) {
            return;
        }
        initTimeMillis = System.currentTimeMillis();
        TenjinSDK tenjinSDK = TenjinSDK.getInstance(context, apiKey);
        tenjinSDK.connect();
        StatisticsManager.setStatWithInfo(StatEvent.TENJIN_INIT);

        // After one non-empty deeplink has been received, later launches still connect but skip
        // the deeplink request.
        if (SharedPreferencesDataManager.getInstance().getBoolean(SharedPreferencesDataManager.IS_GET_TENJIN_CALLBACK, false)) {
            return;
        }
        tenjinSDK.getDeeplink(new com.tenjin.android.Callback() {
            @Override
            public void onSuccess(boolean clickedTenjinLink, boolean isFirstSession, Map<String, String> data) {
                if (data.isEmpty()) {
                    return;
                }

                // The flag is stored before the channel check, so a device with a stored SHOT_ADC
                // value also stops asking on later launches, yet keeps no deeplink data.
                SharedPreferencesDataManager.getInstance().putBoolean(SharedPreferencesDataManager.IS_GET_TENJIN_CALLBACK, true);

                String channel = SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_ADC, "");
                if (!TextUtils.isEmpty(channel)){
                    return;
                }

                CampaignManager.INSTANCE.getCampaign(data);
                attributionElapsedMillis = elapsedSinceInit();
                deeplinkData = data;

                // The event is logged 100 ms later on the task pool rather than inside the SDK
                // callback.
                TaskManager.execThreadPoolTaskDelay(() -> StatisticsManager.setStatWithInfo(
                        StatEvent.TENJIN_GET_DEEPLINK_SUCCESS,
                        "clickedTenjinLink:" + clickedTenjinLink + "  isFirstSeession:" + isFirstSession + "  data:" + new Gson().toJson(data)), 100);

            }
        });
    }


    /**
     * synchronized, so the read-then-write of KEY_IS_UPLOAD_ATTRIBUTION cannot interleave between
     * the server callback and a deadline call. The flag defaults to true and is set false before
     * reporting, so the report goes out at most once while the stored flag stays false.
     */
    private static synchronized void uploadAttribution() {
        if (CampaignManager.INSTANCE.isBuyChannelUser(deeplinkData)) {
            if (SharedPreferencesDataManager.getInstance().getBoolean(SharedPreferencesDataManager.KEY_IS_UPLOAD_ATTRIBUTION, true)) {
                SharedPreferencesDataManager.getInstance().putBoolean(SharedPreferencesDataManager.KEY_IS_UPLOAD_ATTRIBUTION, false);
                StatisticsManager.setStatWithInfo(
                        StatEvent.ATTRIBUTION_COLLECTION,
                        "tenjin",
                        null,
                        new Gson().toJson(deeplinkData),
                        attributionElapsedMillis + "",
                        null
                );
            }
        }
    }


}
