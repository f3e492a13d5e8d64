/*
 * Fetches the ad configuration asynchronously through Retrofit, sending the encrypted mobile
 * value. A successful reply is read twice from the same content: the raw text is stored in shared
 * preferences under shot_ad_prob_config, and the parsed map of grouped AdConfigDTO lists replaces
 * mConfig. isConfigOpen reads that map from any thread and answers open whenever the map is
 * missing or silent about an entrance.
 */
package com.ss.baselib.base.netConfig;

import com.ss.baselib.base.stat.TagConst;
import com.ss.baselib.base.stat.bean.ResponseDTO;
import com.ss.baselib.base.stat.retrofit.BaseRetrofit;
import com.ss.baselib.base.stat.retrofit.service.StatService;
import com.ss.baselib.base.stat.sharePrefrences.SharedPreferencesDataManager;
import com.ss.baselib.base.stat.util.ResponseUtil;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.report.MobileReporter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 广告投放配置(rest/v1/shot/ad): 原始配置存入shot_ad_prob_config给Unity, 入口开关由isConfigOpen判断
 */
public class AdConfigManager {
    private static AdConfigManager sInstance;
    /**
     * Volatile so a map set on the callback thread is seen by isConfigOpen on other threads; it is
     * replaced whole, not edited in place.
     */
    private volatile HashMap<String, List<AdConfigDTO>> mConfig;

    private AdConfigManager() {
    }

    public static synchronized AdConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdConfigManager();
        }
        return sInstance;
    }

    public void requestConfig() {
        StatService service = BaseRetrofit.getStatisticsRetrofit().create(StatService.class);
        service.adConfig(MobileReporter.getEncryptedMobile()).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                ResponseDTO body = response.body();
                // A missing body or a non-success code leaves the earlier map and stored string
                // untouched.
                if (body == null || !ResponseUtil.isResponseSucc(body)) {
                    LogUtil.e(TagConst.CONFIG, "ad config failure:" + response.code());
                    return;
                }
                String raw = ResponseUtil.getRawContent(body.getContent());
                // A null raw content stops here, leaving both mConfig and the stored string as
                // they were.
                if (raw == null) {
                    return;
                }
                mConfig = ResponseUtil.getAdConfig(body.getContent());
                SharedPreferencesDataManager.getInstance().putString(SharedPreferencesDataManager.SHOT_AD_PROB_CONFIG, raw);
                LogUtil.d(TagConst.CONFIG, "ad config:" + raw);
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                LogUtil.e(TagConst.CONFIG, "ad config failure:" + t);
            }
        });
    }

    /**
     * 入口是否打开; 没有配置说它关闭时都视为打开
     */
    public boolean isConfigOpen(String entrance) {
        // Reads the volatile field once, so the null check and the loop use the same map.
        HashMap<String, List<AdConfigDTO>> config = mConfig;
        if (config == null || entrance == null) {
            return true;
        }
        // The first DTO whose entrance matches decides, so a duplicate entrance in another group
        // is ignored; with groups a:[x open] and b:[x closed], the answer depends on HashMap
        // iteration order.
        for (List<AdConfigDTO> list : config.values()) {
            if (list == null) {
                continue;
            }
            for (AdConfigDTO dto : list) {
                if (entrance.equals(dto.getEntrance())) {
                    return dto.isOpen();
                }
            }
        }
        // No matching entrance means open.
        return true;
    }
}
