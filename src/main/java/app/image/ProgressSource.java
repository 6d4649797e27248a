package app.image;

import app.dispatch.SwitchRunnable;

import ob.i;
import ob.l_2;

/**
 * Source wrapper counting bytes read and posting a progress update when the count changes.
 */
public final class ProgressSource extends l_2 {

	public final ProgressResponseBody responseBody;

	/** 已读字节数*/
	public long bytesRead;

	/** 前一状态*/
	public long lastNotifiedBytes;

	public ProgressSource(ProgressResponseBody resBody, i i) {
		super(i);
		this.responseBody = resBody;
	}

	@Override
	public final long j(ob.g sink, long byteCount) {
		// Reads at most 8192 bytes whatever byteCount was asked for.
		long read = a.j(sink, 8192L);
		// -1 marks end of stream and adds nothing to the count.
		this.bytesRead += read == -1L ? 0L : read;
		// Repeated reads with no new bytes do not post, avoiding duplicate updates.
		if (this.responseBody.progressListener != null && this.lastNotifiedBytes != this.bytesRead) {
			this.lastNotifiedBytes = this.bytesRead;
			ProgressResponseBody.mainHandler.post(new SwitchRunnable(this, 18));
		}
		return read;
	}

}
