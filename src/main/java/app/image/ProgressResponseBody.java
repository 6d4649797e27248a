/*
 * Wraps a response body so reads are counted: length and type come from the original, and source()
 * builds the counting ProgressSource once and then keeps returning that buffered source.
 * mainHandler is shared so counted progress is posted to the main thread.
 */
package app.image;

import android.os.Handler;
import android.os.Looper;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public final class ProgressResponseBody extends ResponseBody {

	public static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 网址*/
	public String url;

	/** 进度监听器*/
	public com.google.android.material.carousel.b_2 progressListener;

	/** 缓冲源*/
	public BufferedSource bufferedSource;

	/** 原始正文*/
	public ResponseBody originalBody;

	@Override
	public final long contentLength() {
		return this.originalBody.contentLength();
	}

	@Override
	public final MediaType contentType() {
		return this.originalBody.contentType();
	}

	@Override
	public final BufferedSource source() {
		if (this.bufferedSource == null) {
			BufferedSource i = this.originalBody.source();
			ProgressSource progressSource = new ProgressSource(this, i);
			bufferedSource = Okio.buffer(progressSource);
		}
		return bufferedSource;
	}

}
