/*
 * Declares two Retrofit GET calls: a streamed download from any given URL, and an update check
 * against the base URL's path with type and version query parameters.
 */
package com.lib.request.services;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface NodeService {

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    @GET(".")
    Call<ResponseBody> checkUpdate(@Query("type") String type, @Query("version") String version);
}
