/*
 * Counts bytes passing through the original source and, when the total has moved and the body has
 * a progress listener, posts a SwitchRunnable built from this source to the main-thread handler.
 */
package app.image;

import app.dispatch.SwitchRunnable;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ProgressSource extends ForwardingSource {

	public final ProgressResponseBody responseBody;

	/** 已读字节数*/
	public long bytesRead;

	/** 前一状态*/
	public long lastNotifiedBytes;

	public ProgressSource(ProgressResponseBody resBody, Source i) {
		super(i);
		this.responseBody = resBody;
	}

	@Override
	public final long read(Buffer sink, long byteCount) throws IOException {
		long read = delegate().read(sink, 8192L);
		// -1 marks end of stream and adds nothing, leaving the total unchanged so no post follows.
		this.bytesRead += read == -1L ? 0L : read;
		if (this.responseBody.progressListener != null && this.lastNotifiedBytes != this.bytesRead) {
			this.lastNotifiedBytes = this.bytesRead;
			ProgressResponseBody.mainHandler.post(new SwitchRunnable(this, 18));
		}
		return read;
	}

}
