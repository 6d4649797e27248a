package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import http.Chain;
import http.Interceptor;
import http.RequestBuilder;
import http.Response;
import http.ResponseBuilder;

import httpchain.RealInterceptorChain;

import java.io.IOException;

//网络拦截器
public class NetInterceptor implements Interceptor {

    public Context context;

    /**
     * The headers are added to every request before it is sent. The cache headers are rewritten
     * only afterwards, and only on the response.
     */
    @Override
    public final Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        RequestBuilder builder = realChain.request.newBuilder();
        //统一添加头信息
        builder.headers.set("platform", "android");
        builder.headers.set("device_model", Build.MODEL);
        Response response = realChain.proceed(builder.build());

        //有网时去掉Pragma，并设置Cache-Control
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            //有网
            ResponseBuilder builder1 = response.newBuilder();
            builder1.headers.removeAll("Pragma");
            // With max-age=0, a cached copy has to be revalidated before it is reused while
            // online.
            builder1.headers.set("Cache-Control", "public,max-age=0");
            return builder1.build();
        } else {
            //没有网
            return response;
        }
    }
}
