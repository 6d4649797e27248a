/*
 * Post-processes successful OkHttp responses after the network call. When the request URL ends in
 * ".arar", it peeks at the first ten body bytes, inverts each one, and attaches the result as a
 * "zip_password" response header, leaving the body unread. Otherwise, for a "text" media type, it
 * reads the whole body, tries TestSecConverter.decrypt, and swaps in a new body. Responses that
 * failed, have no body or have no content type pass through unchanged, and any exception during
 * processing is swallowed so the original response is returned.
 */
package com.lib.request.interceptor;

import android.text.TextUtils;

import com.lib.request.TestSecConverter;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okio.BufferedSource;

//对response中的数据进行解密
public class DecryptInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Chain realChain = chain;
        Request request = realChain.request();
        // The request is sent unchanged first, and all later work acts only on the received
        // response.
        Response response = realChain.proceed(request);

        //请求成功并且body不为空
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {

                BufferedSource source;
                try {
                    source = body.source();

                    MediaType mediaType = body.contentType();

                    //资源本身是文本
                    boolean isText;
                    if (mediaType != null) {
                        isText = TextUtils.equals("text", mediaType.type());
                    } else {
                        // Without a content type, neither branch runs, not even the ".arar" check,
                        // so the response is returned as is.
                        return response;
                    }

                    URL url;
                    try {
                        url = new URL(request.url().toString());
                    } catch (MalformedURLException e) {
                        // This exception is caught by the outer catch below, so a malformed URL
                        // also ends with the original response being returned.
                        throw new RuntimeException(e);
                    }
                    boolean is_zip = url.toString().endsWith(".arar");
                    //是压缩包
                    if (is_zip) {
                        // Up to 8192 bytes are buffered and then read from a clone of the buffer,
                        // so those bytes stay in the source and the body can still be consumed in
                        // full downstream.
                        source.request(8192);
                        InputStream inputStream = source.buffer().clone().inputStream();

                        //前10个字节取反得到解压密码
                        int head_length = 10;
                        byte[] head = new byte[head_length];
                        inputStream.read(head);
                        for (int i = 0; i < head_length; i++) {
                            head[i] ^= 0xFFFFFFFF;
                        }
                        // The ten inverted bytes are turned into a string with the platform
                        // default charset.
                        String password = new String(head);

                        Response.Builder builder = response.newBuilder();
                        builder.addHeader("zip_password", password);
                        return builder.build();
                    }

                    //资源是文本，就解密
                    if (isText) {
                        //全部读取
                        source.request(Long.MAX_VALUE);
                        byte[] bytes = source.readByteArray();
                        byte[] decrypt;
                        try {
                            // An exception here is treated the same as a null result, so the plain
                            // bytes are kept.
                            decrypt = TestSecConverter.decrypt(bytes);
                        } catch (Exception e) {
                            decrypt = null;
                        }
                        ResponseBody build;
                        // When decryption yields null or fails, a new body holding the original
                        // bytes is built, because the old source has already been drained.
                        if (decrypt != null) {
                            build = ResponseBody.create(mediaType, decrypt);
                        } else {
                            build = ResponseBody.create(mediaType, bytes);
                        }
                        Response.Builder builder = response.newBuilder();
                        builder.body(build);
                        // The rebuilt response keeps the original status and headers; only the
                        // body is replaced.
                        response = builder.build();
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        return response;
    }
}
