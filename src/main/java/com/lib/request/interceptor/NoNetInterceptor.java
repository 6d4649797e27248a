/*
 * Chooses between network and cache for each request. With a connected active network, the request
 * passes through untouched. Otherwise, it is sent with a forced-cache Cache-Control header, and
 * the response is rewritten as cache-only with a long stale allowance. The context field must be
 * set before use.
 */
package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/** 无网络拦截器，有网的情况下走网络，无网走缓存 */
public class NoNetInterceptor implements Interceptor {

    public Context context;

    @Override
    public final Response intercept(Chain chain) throws IOException {

        Chain realChain = chain;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        Request request = realChain.request();
        // A null ConnectivityManager falls through to the cache path, the same as having no
        // connection.
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            //有网走网络
            if (info != null && info.isConnected()) {
                return realChain.proceed(request);
            }
        }

        //无网走缓存，强制使用缓存
        Request.Builder builder = request.newBuilder();
        String cacheControl = CacheControl.FORCE_CACHE.toString();
        if (cacheControl.isEmpty()) {
            builder.removeHeader("Cache-Control");
        } else {
            builder.header("Cache-Control", cacheControl);
        }

        Response response = realChain.proceed(builder.build());
        //无网修改缓存策略
        Response.Builder responseBuilder = response.newBuilder();
        // max-stale=2592000 seconds is 30 days (2592000 / 86400).
        responseBuilder.header("Cache-Control", "public, only-if-cached, max-stale=2592000");
        responseBuilder.removeHeader("Pragma");
        return responseBuilder.build();
    }
}
