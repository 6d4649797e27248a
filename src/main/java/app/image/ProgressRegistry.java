/*
 * Static progress state shared across loads: a synchronized URL-to-listener map, the helper object
 * ProgressInterceptor gives each body, and an HTTP client field. registerListener skips null or
 * empty URLs, replaces any earlier listener for the URL and reports 0 at once.
 */
package app.image;

import android.text.TextUtils;

import okhttp3.OkHttpClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class ProgressRegistry {

	/** 监听器 */
	public static final Map listeners = Collections.synchronizedMap(new HashMap());

	/** 进度帮助者*/
	public static final com.google.android.material.carousel.b_2 progressHelper = new com.google.android.material.carousel.b_2();

	/** 网络客户端*/
	public static OkHttpClient client;

	public static void registerListener(String url, ProgressListener listener) {
		if (!TextUtils.isEmpty(url)) {
			ProgressRegistry.listeners.put(url, listener);
			listener.onProgress(0);
		}
	}

}
