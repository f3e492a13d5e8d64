/*
 * Retrofit call for the relative path json, sending the key as a query parameter.
 */
package com.ss.baselib.geo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface IpApi {
    @GET("json")
    Call<IpInfo> getIpInfo(@Query("key")String key);
}
