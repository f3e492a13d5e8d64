/*
 * Lazily created singleton that posts feedback text to the feedback endpoint along with the
 * encrypted mobile value, and reports the outcome through ResultCallback under the tag feed_back.
 */
package com.ss.baselib.base.netConfig;

import com.ss.baselib.base.stat.bean.ContentBean;
import com.ss.baselib.base.stat.retrofit.BaseRetrofit;
import com.ss.baselib.base.stat.retrofit.service.StatService;
import com.ss.baselib.report.MobileReporter;

/**
 * 意见反馈(rest/v1/feedback)
 */
public class FeedbackManager {
    private static FeedbackManager sInstance;

    private FeedbackManager() {
    }

    public static synchronized FeedbackManager getInstance() {
        if (sInstance == null) {
            sInstance = new FeedbackManager();
        }
        return sInstance;
    }

    /**
     * The text is wrapped in ContentBean, whose single field is serialized under the name content;
     * a null listener means the result is only logged.
     */
    public void feedback(String content, FeedbackListener listener) {
        StatService service = BaseRetrofit.getStatisticsRetrofit().create(StatService.class);
        service.feedback(MobileReporter.getEncryptedMobile(), new ContentBean(content))
                .enqueue(new ResultCallback("feed_back", listener == null ? null : listener::onResult));
    }

    public interface FeedbackListener {
        /**
         * @param success 服务端是否收到
         */
        void onResult(boolean success);
    }
}
