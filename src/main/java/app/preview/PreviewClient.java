package app.preview;

import android.content.Context;
import android.net.Uri;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reaches a content provider that serves the customization pickers' settings and previews (the grid, the icon
 * decorator): buildUri names one of its paths, and the calls go through the client's context.
 */
public class PreviewClient {
    /** One background thread for the provider calls, so none of them runs on the main thread. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final Context context;
    public final String authority;

    public PreviewClient(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    /** content://authority/path */
    public Uri buildUri(String path) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath(path).build();
    }
}
