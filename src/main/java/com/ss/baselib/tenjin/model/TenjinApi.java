/*
 * Retrofit definition of the server match call used by requestAttribution: a GET with the mobile
 * and advertising id as query parameters.
 */
package com.ss.baselib.tenjin.model;

import com.ss.baselib.base.stat.bean.ResponseDTO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TenjinApi {
    @GET("rest/v1/tenjin/match")
    Call<ResponseDTO> matchInstall(
            @Query("mobile") String mobile,
            @Query("advertising_id") String advertising_id
    );
}
