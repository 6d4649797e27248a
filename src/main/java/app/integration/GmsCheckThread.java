/*
 * Thread that checks the app's manifest meta-data for the Google Play Services version key; flag
 * 128 is PackageManager.GET_META_DATA, needed for metaData to be filled. With the key present an
 * advertiser id is fetched and its emptiness test discarded; when absent, or on any exception
 * including a null metaData bundle, an error is logged.
 */
package app.integration;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.p;

public final class GmsCheckThread extends Thread {
    public final Context context;

    public GmsCheckThread(Context context) {
        this.context = context;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        Context context = this.context;
        try {
            if (context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.containsKey("com.google.android.gms.version")) {
                TextUtils.isEmpty(p.j().getAdvertiserId(context));
            } else {
                Log.e("IntegrationHelper", "Google Play Services - MISSING");
            }
        } catch (Exception e) {
            Log.e("IntegrationHelper", "Google Play Services - MISSING");
        }
    }
}
