/*
 * Checks the two header interceptors: NetInterceptor on a connected device, and NoNetInterceptor
 * with no active network. Each test hands one interceptor to call, which places it ahead of a stub
 * responder. The test then inspects both the request the stub recorded and the response the
 * interceptor passed back.
 */
package com.lib.request.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request client's header rules; a last interceptor answers in place of the server. */
@RunWith(RobolectricTestRunner.class)
public class InterceptorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The stub sets this to the request as it left the interceptor under test, so header changes
     * made on the way out can be checked.
     */
    private final AtomicReference<Request> sent = new AtomicReference<>();

    private Response call(Interceptor interceptor) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").header("Pragma", "no-cache")
                            .body(ResponseBody.create(MediaType.get("text/plain"), "ok")).build();
                })
                .build();
        return client.newCall(new Request.Builder().url("http://localhost/nodes").build()).execute();
    }

    @Test
    public void onlineRequestCarriesDeviceHeadersAndResponseIsRevalidated() throws Exception {
        NetInterceptor net = new NetInterceptor();
        // The interceptor takes its context through this field, not through its constructor.
        net.context = context;
        Response response = call(net);
        assertEquals("android", sent.get().header("platform"));
        assertEquals("public,max-age=0", response.header("Cache-Control"));
        assertNull(response.header("Pragma"));
    }

    @Test
    public void offlineRequestIsForcedToTheCache() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the device looks offline to any code that reads
        // ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(null);
        NoNetInterceptor noNet = new NoNetInterceptor();
        noNet.context = context;
        Response response = call(noNet);
        // The interceptor rewrote the request so that only a cached answer is allowed.
        assertTrue(sent.get().cacheControl().onlyIfCached());
        assertEquals("public, only-if-cached, max-stale=2592000", response.header("Cache-Control"));
        assertNull(response.header("Pragma"));
    }
}
