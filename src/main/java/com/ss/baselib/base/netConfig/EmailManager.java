/*
 * Lazily created singleton that posts an address to the email endpoint along with the encrypted
 * mobile value, and reports the outcome through ResultCallback under the tag email.
 */
package com.ss.baselib.base.netConfig;

import com.ss.baselib.base.stat.retrofit.BaseRetrofit;
import com.ss.baselib.base.stat.retrofit.service.StatService;
import com.ss.baselib.report.MobileReporter;

/**
 * 提交邮箱(rest/v1/email)
 */
public class EmailManager {
    private static EmailManager sInstance;

    private EmailManager() {
    }

    public static synchronized EmailManager getInstance() {
        if (sInstance == null) {
            sInstance = new EmailManager();
        }
        return sInstance;
    }

    /**
     * A null listener is passed on as null, so ResultCallback only logs; otherwise the method
     * reference adapts onResult to a Consumer of Boolean.
     */
    public void email(String address, EmailResponseListener listener) {
        StatService service = BaseRetrofit.getStatisticsRetrofit().create(StatService.class);
        service.email(MobileReporter.getEncryptedMobile(), address)
                .enqueue(new ResultCallback("email", listener == null ? null : listener::onResult));
    }

    public interface EmailResponseListener {
        /**
         * @param success 服务端是否收到
         */
        void onResult(boolean success);
    }
}
