package app.clockface;

import android.content.Context;
import android.content.pm.ProviderInfo;

import com.veldedor.launcher.R;

import java.util.List;

/**
 * The device's clock-face provider, looked up by its authority (R.string.clocks_provider_authority).
 * provider is null when no app serves it, and allItems stays null until the faces are loaded.
 */
public final class ContentProviderHolder {
    public final ProviderInfo provider;
    public final boolean hasAppInfo;
    public List allItems;

    public ContentProviderHolder(Context context) {
        this.provider = context.getPackageManager()
                .resolveContentProvider(context.getString(R.string.clocks_provider_authority), 0);
        this.hasAppInfo = provider != null && provider.applicationInfo != null;
    }
}
