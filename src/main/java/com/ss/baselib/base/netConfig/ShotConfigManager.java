/*
 * Requests the shot config asynchronously and copies each entry's fields into shared preferences,
 * then serves the share link and bonus flag back from there rather than from memory. Stored values
 * therefore survive restarts and are readable before any reply arrives, falling back to an empty
 * link and false. When the reply holds several entries, each is saved in turn over the same keys,
 * so later entries overwrite earlier ones.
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
 * shot配置(rest/v1/shot/new), 存入SHOT_*键
 */
public class ShotConfigManager {
    private static ShotConfigManager sInstance;

    private ShotConfigManager() {
    }

    public static synchronized ShotConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new ShotConfigManager();
        }
        return sInstance;
    }

    public void requestConfig() {
        StatService service = BaseRetrofit.getStatisticsRetrofit().create(StatService.class);
        service.shot(MobileReporter.getEncryptedMobile()).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                ResponseDTO body = response.body();
                // A missing body or a non-success code logs the HTTP status and keeps whatever was
                // stored before.
                if (body == null || !ResponseUtil.isResponseSucc(body)) {
                    LogUtil.e(TagConst.SHOT, "shot config failure:" + response.code());
                    return;
                }
                HashMap<String, List<ShotConfigDTO>> config = ResponseUtil.getShotConfig(body.getContent());
                // A null parse result leaves stored values as they are.
                if (config == null) {
                    return;
                }
                // The map keys are not used; all lists are walked in iteration order and null
                // lists skipped.
                for (List<ShotConfigDTO> list : config.values()) {
                    if (list == null) {
                        continue;
                    }
                    for (ShotConfigDTO dto : list) {
                        save(dto);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                LogUtil.e(TagConst.SHOT, "shot config failure:" + t);
            }
        });
    }

    private void save(ShotConfigDTO dto) {
        SharedPreferencesDataManager sp = SharedPreferencesDataManager.getInstance();
        // putString不保存null, 未下发的字段保留原值
        sp.putString(SharedPreferencesDataManager.SHOT_AGENT_CODE, dto.getAgentCode());
        sp.putString(SharedPreferencesDataManager.SHOT_SHARE_LINK, dto.getShareLink());
        sp.putString(SharedPreferencesDataManager.SHOT_LEVEL_CONFIG, dto.getLevelConfig());
        sp.putString(SharedPreferencesDataManager.SHOT_CP, dto.getCp());
        // An absent bonus_show leaves the stored flag as it was instead of writing any value.
        if (dto.getBonusShow() != null) {
            sp.putBoolean(SharedPreferencesDataManager.SHOT_BONUS_SHOW, dto.getBonusShow());
        }
    }

    public String getShareLink() {
        // Empty string until a share link has been stored.
        return SharedPreferencesDataManager.getInstance().getString(SharedPreferencesDataManager.SHOT_SHARE_LINK, "");
    }

    public boolean isBonusShow() {
        // False until a config has stored bonus_show.
        return SharedPreferencesDataManager.getInstance().getBoolean(SharedPreferencesDataManager.SHOT_BONUS_SHOW, false);
    }
}
