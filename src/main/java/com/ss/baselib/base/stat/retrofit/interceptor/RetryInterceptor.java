/*
 * OkHttp interceptor that repeats the same request until a 2xx reply arrives or executionCount
 * retries are used, sleeping retryInterval milliseconds between attempts.
 */
package com.ss.baselib.base.stat.retrofit.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求失败(网络异常或非2xx)时重试, 最多重试executionCount次
 */
public class RetryInterceptor implements Interceptor {
    private final int executionCount;
    private final long retryInterval;

    public RetryInterceptor(Builder builder) {
        this.executionCount = builder.executionCount;
        this.retryInterval = builder.retryInterval;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int retryCount = 0;
        while (true) {
            try {
                Response response = chain.proceed(request);
                // With executionCount 3 there are up to four attempts; the fourth reply is
                // returned even when unsuccessful, so the caller sees the real status.
                if (response.isSuccessful() || retryCount >= executionCount) {
                    return response;
                }
                // Closed before retrying so the discarded response does not keep its connection.
                response.close();
            } catch (IOException e) {
                if (retryCount >= executionCount) {
                    throw e;
                }
            }
            retryCount++;
            try {
                Thread.sleep(retryInterval);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and ends the call as an IOException, the type the
                // interceptor chain declares.
                Thread.currentThread().interrupt();
                throw new IOException("retry interrupted", e);
            }
        }
    }

    public static class Builder {
        private int executionCount = 3;
        private long retryInterval = 1000;
    }
}
