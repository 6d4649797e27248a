package com.android.billingclient.api;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import app.iconrender.NameProvider;

import com.veldedor.launcher.R;

/**
 * The launcher's customization provider (R.string.authority) as the picker reaches it: its info,
 * null when no such provider is installed (then nothing is read or written), and the uri of one
 * of its settings.
 */
public final class ProviderHelper {
    public final ProviderInfo providerInfo;
    private final NameProvider names;

    public ProviderHelper(Context context) {
        this.providerInfo = context.getPackageManager().resolveContentProvider(context.getString(R.string.authority), 0);
        this.names = new NameProvider(context);
    }

    public Uri buildUri(String name) {
        return names.getUri(name);
    }
}
