/*
 * Decompresses a gzip-encoded OkHttp response in full and returns a copy with a plain body, so
 * later interceptors and readers see uncompressed bytes.
 */
package com.lib.request.interceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

/** Unpacks a gzip-encoded response body, so the interceptors after it read plain bytes. */
public class UnzipInterceptor implements Interceptor {

    public Context context;

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        // A missing body, or any encoding other than gzip (the test ignores case), passes the
        // response through unchanged.
        if (body == null || !"gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
            return response;
        }
        byte[] bytes;
        // The whole body is read into memory here.
        try (BufferedSource source = Okio.buffer(new GzipSource(body.source()))) {
            bytes = source.readByteArray();
        }
        // Both headers are dropped because the body is no longer compressed and its length differs
        // from the wire length.
        return response.newBuilder()
                .removeHeader("Content-Encoding")
                .removeHeader("Content-Length")
                .body(ResponseBody.create(body.contentType(), bytes))
                .build();
    }
}
