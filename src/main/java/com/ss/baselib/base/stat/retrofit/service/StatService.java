/*
 * Declares the statistics server's endpoints as a Retrofit interface, with paths relative to the
 * base URL of the Retrofit that creates it. Every call sends the mobile query parameter and
 * returns an unstarted Call whose response body is converted to ResponseDTO.
 */
package com.ss.baselib.base.stat.retrofit.service;

import com.ss.baselib.base.stat.bean.ContentBean;
import com.ss.baselib.base.stat.bean.ResponseDTO;
import com.ss.baselib.base.stat.bean.Stat;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StatService {

    // 上传统计数据
    @POST("rest/v1/stat/collect")
    Call<ResponseDTO> statistic(@Query("mobile") String mobile, @Body Stat stat);

    @POST("rest/v1/feedback")
    Call<ResponseDTO> feedback(@Query("mobile") String mobile, @Body ContentBean bean);

    /**
     * Both values travel as query parameters; this POST has no body.
     */
    @POST("rest/v1/email")
    Call<ResponseDTO> email(@Query("mobile") String mobile, @Query("email") String email);

    // 评分时的不满意反馈
    @POST("rest/v1/unlike_feedback")
    Call<ResponseDTO> feedbackFromRate(@Query("mobile") String mobile, @Query("dont_want_pay") boolean dont_want_pay,
                                       @Query("price_expensive") boolean price_expensive, @Query("result_not_good") boolean result_not_good,
                                       @Query("feature_boring") boolean feature_boring, @Query("other") boolean other);

    @GET("rest/v1/shot/new")
    Call<ResponseDTO> shot(@Query("mobile") String mobile);

    /**
     * 广告投放相关配置
     **/
    @GET("rest/v1/shot/ad")
    Call<ResponseDTO> adConfig(@Query("mobile") String mobile);

}
