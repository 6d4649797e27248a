package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

//网络拦截器
public class NetInterceptor implements Interceptor {

    public Context context;

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Chain realChain = chain;
        Request.Builder builder = realChain.request().newBuilder();
        //统一添加头信息
        builder.header("platform", "android");
        // header() replaces any existing value of the same name rather than adding a second one.
        builder.header("device_model", Build.MODEL);
        Response response = realChain.proceed(builder.build());

        //有网时去掉Pragma，并设置Cache-Control
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            //有网
            Response.Builder builder1 = response.newBuilder();
            builder1.removeHeader("Pragma");
            builder1.header("Cache-Control", "public,max-age=0");
            return builder1.build();
        } else {
            //没有网
            return response;
        }
    }
}
