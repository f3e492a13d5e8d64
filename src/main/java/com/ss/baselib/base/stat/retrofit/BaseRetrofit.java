/*
 * Lazily builds two shared Retrofit instances: a long-running client with 60-second timeouts
 * against the reward base URL, and a statistics client with 15-second timeouts, a retry
 * interceptor and a base URL that the system property baselib.stat.url can override. Both getters
 * use double-checked locking on the BaseRetrofit class monitor, so the first caller builds the
 * instance and later callers get the same object without locking. Both attach the RxJava call
 * adapter and the JSON converter, so service interfaces may return Call or Observable types. A TLS
 * socket factory builder and a hostname verifier that defer to the platform defaults are also
 * defined here.
 */
package com.ss.baselib.base.stat.retrofit;

import com.ss.baselib.base.stat.retrofit.interceptor.RetryInterceptor;
import com.ss.baselib.net.converter.JsonConverterFactory;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class BaseRetrofit {

    // 成长线上地址
    private static final String BASE_URL_RELEASE = "https://reward.service.example";
    // 测试服务器信息
    private static final String BASE_URL_DEBUG = "http://debug.service.example";
    private static final String BASE_TIME_RELEASE = "http://www.baidu.com";

    // Cashout 线上地址
    private static final String BASE_CASHOUT_RELEASE = "https://cashout.service.example";
    // Cashout 测试地址
    private static final String BASE_CASHOUT_DEBUG = "http://cashout-debug.service.example";

    // 上游统计 线上地址
    public static final String STATISTICS_URL_RELEASE = "https://stat.service.example";
    // 上游统计 测试地址
    public static final String STATISTICS_URL_DEBUG = "http://debug.service.example:34043";

    /**
     * Volatile so that the unsynchronized first null check in getLongRetrofit never sees a partly
     * constructed Retrofit.
     */
    private static volatile Retrofit sLongRetrofit;

    private static volatile Retrofit sCashOutRetrofit;

    private static volatile Retrofit statisticsRetrofit;

    /**
     * Set by getStatisticsRetrofit when the statistics Retrofit is first built; it stays null
     * until then.
     */
    private static OkHttpClient client;



    /**
     * Passing null key and trust managers makes the context use the JVM's default ones; any
     * failure is swallowed and the method returns null, so callers must check the result.
     */
    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }

    public static Retrofit getLongRetrofit() {
        if (sLongRetrofit == null) {
            synchronized (BaseRetrofit.class) {
                if (sLongRetrofit == null) {

                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    OkHttpClient mClient = new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(false)
                            .build();
                    sLongRetrofit = new Retrofit.Builder()
                            .baseUrl(BASE_URL_RELEASE)
                            .client(mClient)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(JsonConverterFactory.createDefault())
                            .build();
                }
            }
        }

        return sLongRetrofit;
    }



    public static Retrofit getStatisticsRetrofit() {
        if (statisticsRetrofit == null) {
            synchronized (BaseRetrofit.class) {
                if (statisticsRetrofit == null) {
                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

                    // The retry interceptor is added first, so it sits outside the logging
                    // interceptor and each retried attempt passes through logging again.
                    client = new OkHttpClient.Builder()
                            .addInterceptor(new RetryInterceptor(new RetryInterceptor.Builder()))
                            .addInterceptor(interceptor)
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .build();

                    statisticsRetrofit = new Retrofit.Builder()
                            .baseUrl(System.getProperty("baselib.stat.url", STATISTICS_URL_RELEASE))
                            .client(client)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(JsonConverterFactory.createDefault())
                            .build();
                }
            }
        }

        return statisticsRetrofit;
    }


    // 使用系统默认的主机名校验
    private static class SystemHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The default verifier is looked up on every call, so a later
            // HttpsURLConnection.setDefaultHostnameVerifier also applies here.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

}
