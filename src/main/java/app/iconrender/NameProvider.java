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

    public NameProvider(Context context) {
        this.authority = context.getString(R.string.authority);
    }

    public Uri getUri(String name) {
        return new Uri.Builder().scheme("content").authority(this.authority).appendPath(name).build();
    }
}
