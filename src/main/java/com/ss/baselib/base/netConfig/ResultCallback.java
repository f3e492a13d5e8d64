/*
 * Turns a Retrofit reply into one boolean for a Consumer: true only when a body came back and
 * ResponseUtil counts it successful; HTTP errors without a body and transport failures both give
 * false.
 */
package com.ss.baselib.base.netConfig;

import com.ss.baselib.base.stat.bean.ResponseDTO;
import com.ss.baselib.base.stat.util.ResponseUtil;
import com.ss.baselib.base.util.LogUtil;

import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 把服务端应答(code 20000为成功)告诉监听者
 */
class ResultCallback implements Callback<ResponseDTO> {
    private final String tag;
    private final Consumer<Boolean> listener;

    ResultCallback(String tag, Consumer<Boolean> listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
        ResponseDTO body = response.body();
        // Retrofit gives a null body for non-2xx replies, so those report false here without
        // reaching onFailure.
        notifyResult(body != null && ResponseUtil.isResponseSucc(body));
    }

    @Override
    public void onFailure(Call<ResponseDTO> call, Throwable t) {
        LogUtil.e(tag, "failure:" + t);
        notifyResult(false);
    }

    private void notifyResult(boolean success) {
        LogUtil.d(tag, "result:" + success);
        // The listener is optional; the result is logged either way.
        if (listener != null) {
            listener.accept(success);
        }
    }
}
