package app.image;

import android.os.Handler;
import android.os.Looper;

import db.h0_2;
import db.z0_2;

import ob.i;
import ob.w;

/**
 * Response body that keeps the original length and type but wraps its source for progress
 * counting.
 */
public final class ProgressResponseBody extends z0_2 {

	/**
	 * Progress callbacks are posted to the main thread from this handler.
	 */
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 网址*/
	public String url;

	/** 进度监听器*/
	public com.google.android.material.carousel.b_2 progressListener;

	/** 缓冲源*/
	public w bufferedSource;

	/** 原始正文*/
	public z0_2 originalBody;

	@Override
	public final long contentLength() {
		return this.originalBody.contentLength();
	}

	@Override
	public final h0_2 contentType() {
		return this.originalBody.contentType();
	}

	@Override
	public final i source() {
		// Created lazily once, so repeated source calls share the same counted stream.
		if (this.bufferedSource == null) {
			i i = this.originalBody.source();
			ProgressSource progressSource = new ProgressSource(this, i);
			bufferedSource = new w(progressSource);
		}
		return bufferedSource;
	}

}
