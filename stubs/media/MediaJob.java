/* Stand-in for mp4compose's composer job (MasayukiSuda Mp4Composer-android, renamed here), which no registry
   here serves: what a video crop job reads (source, output, size, rate, clip span, filter) and whom it tells
   how it ended. com.facebook.ads.f kind 11 runs it on the job's executor. */
package media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.util.concurrent.ExecutorService;

import geometry.Dimension;

public class MediaJob {
    /** Told once the job has written its output, or why it could not. */
    public interface Listener {
        void onSuccess();

        void onFailure(Exception e);
    }

    public final String sourcePath;
    public final String outputPath;
    public Uri sourceUri;
    public ContentResolver contentResolver;
    public Context context;
    public Listener listener;
    /** The picture filter; a default one is set when the job starts without one. */
    public Object config;
    public Object outputFormat;
    /** 0 until the job starts (then 1, fit); 2 crop to the output size; 3 keep the source size. */
    public int scaleMode;
    public Dimension outputSize;
    public int resizeFlag;
    /** Negative: worked out from the output size when the job starts. */
    public int bitrate = -1;
    public int frameRate = 30;
    public long clipStart;
    /** Negative: to the end of the source. */
    public long clipEnd = -1;
    public ExecutorService executor;

    public MediaJob(String sourcePath, String outputPath) {
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
    }
}
