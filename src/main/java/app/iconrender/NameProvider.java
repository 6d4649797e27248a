package app.iconrender;

import android.content.Context;
import android.net.Uri;

import com.veldedor.launcher.R;

/**
 * The uris of the launcher's customization settings: content://AUTHORITY/NAME, where NAME is a
 * setting such as icon_mask_name or icon_decorator_name_preview and AUTHORITY is R.string.authority.
 */
public final class NameProvider {
    private final String authority;
    private final Context context;

    public NameProvider(Context context) {
        this.authority = context.getString(R.string.authority);
        this.context = context.getApplicationContext();
    }

    public Uri getUri(String name) {
        return new Uri.Builder().scheme("content").authority(this.authority).appendPath(name).build();
    }

    /** Whether a content provider answers for the authority. */
    public boolean isAvailable() {
        return context.getPackageManager().resolveContentProvider(authority, 0) != null;
    }
}
