/*
 * Declares the POST endpoints the app calls through Retrofit, each returning its response as a
 * String that callers must parse themselves. The login, batch and student lookups send form fields
 * and a no-cache header.
 */
package com.mirirex.aft.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface GetResponse {
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("tplogin")
    Call<String> doLogin(@Field("uniqueId") String username, @Field("password") String password);

    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("batchdata")
    Call<String> getBatchData(@Field("tc_id") String tc_id);

    /**
     * These three send a RequestBody built by the caller as it is, with no form encoding and no
     * no-cache header.
     */
    @POST("getempendrolldata")
    Call<String> getEmpendRollData(@Body RequestBody body);

    @POST("attendanceentry")
    Call<String> attendanceEntry(@Body RequestBody body);

    @POST("addEmployeeData")
    Call<String> addEmployeeData(@Body RequestBody body);

    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    @POST("studentdata")
    Call<String> getStudentData(@Field("batch_id") String batch_id);

}
