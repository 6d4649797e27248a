/*
 * Sets a wallpaper from a bitmap or a stream in the background, then records its metadata in
 * preferences. doInBackground maps destination to WallpaperManager flags and sets the wallpaper
 * through WallpaperSetter or WallpaperManagerCompat. Given a positive id, it writes home and/or
 * lock entries, storing a hash of the home bitmap and of the lock bitmap. onPostExecute runs on
 * the main thread, closes any input stream and reports to the ConfirmClickListener.
 */
package com.android.wallpaper.module;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.util.WallpaperColorWrap;
import compat.WallpaperManagerCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class WallpaperPersistTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Holds the input bitmap. After a home save it is replaced by the bitmap read back from
     * WallpaperManager.
     */
    public Bitmap bitmap;
    public final ConfirmClickListener callback;
    public final int destination;
    public InputStream inputStream;
    /**
     * Set only when setStream throws. Any other failure leaves it null.
     */
    private IOException streamError;
    public final WallpaperSetter persister;
    public final WallpaperInfo wallpaperInfo;

    /**
     * Bitmap source. inputStream stays null, so doInBackground uses the bitmap path.
     */
    public WallpaperPersistTask(WallpaperSetter persister, WallpaperInfo wallpaperInfo, Bitmap bitmap, int destination, ConfirmClickListener callback) {
        this.persister = persister;
        this.wallpaperInfo = wallpaperInfo;
        this.bitmap = bitmap;
        this.destination = destination;
        this.callback = callback;
    }

    /**
     * Stream source. bitmap stays null, so the stream is used and then closed in onPostExecute.
     */
    public WallpaperPersistTask(WallpaperSetter persister, WallpaperInfo wallpaperInfo, InputStream inputStream, int destination, ConfirmClickListener callback) {
        this.persister = persister;
        this.wallpaperInfo = wallpaperInfo;
        this.inputStream = inputStream;
        this.destination = destination;
        this.callback = callback;
    }

    @Override // android.os.AsyncTask
    public final Boolean doInBackground(Void[] voids) {
        int destination = this.destination;
        // WallpaperManager flags: 1 = home, 2 = lock, 3 = both.
        int which;
        // For example, destination 0 gives flag 1, destination 1 gives 2, and destination 2 or any
        // other value gives 3.
        if (destination == 0) {
            which = 1;
        } else if (destination == 1) {
            which = 2;
        } else {
            which = 3;
        }
        ((WallpaperModuleImpl) WallpaperUtils2.getInstance()).getStatusChecker();
        WallpaperSetter persister = this.persister;
        WallpaperInfo wallpaperInfo = this.wallpaperInfo;
        // Backup is allowed only when the wallpaper's backup mode is 1.
        boolean allowBackup = wallpaperInfo.getBackupMode() == 1;
        Bitmap bitmap = this.bitmap;
        WallpaperManagerCompat compat = (WallpaperManagerCompat) persister.compat;
        int wallpaperId;
        // The bitmap takes priority. The stream is read only when no bitmap was given.
        if (bitmap != null) {
            wallpaperId = persister.setWallpaperBitmap(bitmap, which, allowBackup);
        } else {
            InputStream inputStream = this.inputStream;
            if (inputStream != null) {
                try {
                    wallpaperId = compat.setStream(inputStream, allowBackup, which);
                } catch (IOException e) {
                    // An IOException is reduced to id 0 and kept, so the caller receives it in onError.
                    Log.e("WallpaperPersister", "Failed to set wallpaper from input stream", e);
                    streamError = e;
                    wallpaperId = 0;
                }
            } else {
                Log.e("WallpaperPersister",
                        "Both the wallpaper bitmap and input stream are null so we're unable to set any kind of wallpaper here.");
                wallpaperId = 0;
            }
        }
        // A non-positive id, from a failed set or a missing source, ends the task before any
        // preferences are touched.
        if (wallpaperId <= 0) {
            return Boolean.FALSE;
        }
        com.android.billingclient.api.b_2 prefs = (com.android.billingclient.api.b_2) persister.preferences;
        // Runs only for a home-only save (destination 0) when presentation mode is 2 and the API
        // level is at least 24.
        if (destination == 0 && ((SharedPreferences) prefs.a).getInt("wallpaper_presentation_mode", 1) == 2
                && Build.VERSION.SDK_INT >= 24) {
            // The lock screen took over the home wallpaper so far; copy its metadata before the home one changes.
            prefs.n(prefs.i());
            // The action URL and collection id are copied as strings. Label and icon are stored as
            // resource names, so they are resolved back to ids in this package before being
            // written under the lock keys, with 0 when no name is stored.
            String actionUrl = ((SharedPreferences) prefs.a).getString("home_wallpaper_action_url", null);
            ((SharedPreferences) prefs.a).edit().putString("lock_wallpaper_action_url", actionUrl).apply();
            String actionLabel = ((SharedPreferences) prefs.a).getString("home_wallpaper_action_label", null);
            int labelRes;
            if (actionLabel == null) {
                labelRes = 0;
            } else {
                Context prefsContext = (Context) prefs.c;
                labelRes = prefsContext.getResources().getIdentifier(actionLabel, "string", prefsContext.getPackageName());
            }
            prefs.k(labelRes, "lock_wallpaper_action_label");
            String actionIcon = ((SharedPreferences) prefs.a).getString("home_wallpaper_action_icon", null);
            int iconRes;
            if (actionIcon == null) {
                iconRes = 0;
            } else {
                Context prefsContext = (Context) prefs.c;
                iconRes = prefsContext.getResources().getIdentifier(actionIcon, "drawable", prefsContext.getPackageName());
            }
            prefs.k(iconRes, "lock_wallpaper_action_icon");
            String collectionId = ((SharedPreferences) prefs.a).getString("home_wallpaper_collection_id", null);
            ((SharedPreferences) prefs.a).edit().putString("lock_wallpaper_collection_id", collectionId).apply();
            // The lock id is read from the system with flag 2, not taken from the new home id.
            int lockWallpaperId = compat.getWallpaperId(2);
            androidx.core.graphics.b_2.y((SharedPreferences) prefs.b, "lock_wallpaper_id", lockWallpaperId);
        }
        Context context = (Context) persister.context;
        // Destination 2 runs both this block and the lock block below. A value outside 0 to 2
        // still sets flag 3 above but writes no home or lock metadata. For example, destination 5
        // only clears the daily rotation keys.
        if (destination == 0 || destination == 2) {
            prefs.e();
            if (Build.VERSION.SDK_INT >= 24) {
                androidx.core.graphics.b_2.y((SharedPreferences) prefs.b, "home_wallpaper_id", wallpaperId);
            }
            ((WallpaperManager) persister.wallpaperManager).forgetLoadedWallpaper();
            WallpaperManager wallpaperManager = compat.wallpaperManager;
            Drawable drawable;
            try {
                // If getDrawable throws, the built-in drawable is used instead. Either result is
                // cast to BitmapDrawable.
                drawable = wallpaperManager.getDrawable();
            } catch (Exception e) {
                drawable = wallpaperManager.getBuiltInDrawable();
            }
            this.bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The hash and colors are computed from the bitmap read back from the system, not from
            // the input.
            long homeHash = com.bumptech.glide.e_2.i(this.bitmap);
            WallpaperColorWrap.updateFromBitmap(this.bitmap);
            ((SharedPreferences) prefs.a).edit().putLong("home_wallpaper_hash_code", homeHash).apply();
            prefs.m(wallpaperInfo.getAttributions(context));
            ((SharedPreferences) prefs.b).edit().putString("home_wallpaper_base_image_url", null).apply();
            String actionUrl = wallpaperInfo.getActionUrl(context);
            ((SharedPreferences) prefs.a).edit().putString("home_wallpaper_action_url", actionUrl).apply();
            prefs.k(wallpaperInfo.getActionLabelRes(), "home_wallpaper_action_label");
            prefs.k(wallpaperInfo.getActionIconRes(), "home_wallpaper_action_icon");
            String collectionId = wallpaperInfo.getCollectionId(context);
            ((SharedPreferences) prefs.a).edit().putString("home_wallpaper_collection_id", collectionId).apply();
            String remoteId = wallpaperInfo.getRemoteId();
            ((SharedPreferences) prefs.b).edit().putString("home_wallpaper_remote_id", remoteId).apply();
            prefs.l();
            if (TextUtils.isEmpty(wallpaperInfo.getRemoteId())) {
                String.valueOf(homeHash);
            } else {
                wallpaperInfo.getRemoteId();
            }
            // Mode is reset to 1 after every home save, so the lock copy above runs only until
            // mode is set to 2 again.
            androidx.core.graphics.b_2.y((SharedPreferences) prefs.a, "wallpaper_presentation_mode", 1);
        }
        if (destination == 1 || destination == 2) {
            // The old backing file path is read before the clearing step removes its key. The file
            // is deleted, and every old lock entry in both preference stores is removed before the
            // new lock id is written. Values the new wallpaper lacks therefore don't keep old
            // data.
            SharedPreferences metadataPrefs = (SharedPreferences) prefs.b;
            String backingFile = metadataPrefs.getString("lock_wallpaper_backing_file", null);
            if (!TextUtils.isEmpty(backingFile)) {
                new File(backingFile).delete();
            }
            ((SharedPreferences) prefs.a).edit().remove("lock_wallpaper_attribution_line_1")
                    .remove("lock_wallpaper_attribution_line_2").remove("lock_wallpaper_attribution_line_3")
                    .remove("lock_wallpaper_action_url").remove("lock_wallpaper_action_label")
                    .remove("lock_wallpaper_action_icon").remove("lock_wallpaper_collection_id")
                    .remove("lock_wallpaper_hash_code").apply();
            ((SharedPreferences) prefs.b).edit().remove("lock_wallpaper_id").remove("lock_wallpaper_backing_file")
                    .remove("lock_wallpaper_remote_id").apply();
            ((SharedPreferences) prefs.b).edit().putInt("lock_wallpaper_id", wallpaperId).apply();
            prefs.n(wallpaperInfo.getAttributions(context));
            String actionUrl = wallpaperInfo.getActionUrl(context);
            ((SharedPreferences) prefs.a).edit().putString("lock_wallpaper_action_url", actionUrl).apply();
            prefs.k(wallpaperInfo.getActionLabelRes(), "lock_wallpaper_action_label");
            prefs.k(wallpaperInfo.getActionIconRes(), "lock_wallpaper_action_icon");
            String collectionId = wallpaperInfo.getCollectionId(context);
            ((SharedPreferences) prefs.a).edit().putString("lock_wallpaper_collection_id", collectionId).apply();
            String remoteId = wallpaperInfo.getRemoteId();
            ((SharedPreferences) prefs.b).edit().putString("lock_wallpaper_remote_id", remoteId).apply();
            prefs.l();
            // The lock hash comes from decoding the system's lock wallpaper file. With no file, or
            // a failed decode, the hash key cleared above stays absent.
            ParcelFileDescriptor descriptor = compat.getWallpaperFile(2);
            if (descriptor != null) {
                InputStream stream = null;
                Bitmap lockBitmap = null;
                try {
                    stream = new FileInputStream(descriptor.getFileDescriptor());
                    lockBitmap = BitmapFactory.decodeStream(stream);
                    descriptor.close();
                } catch (IOException e) {
                    Log.e("WallpaperPersister", "IO exception when closing the file descriptor.");
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            Log.e("WallpaperPersister",
                                    "IO exception when closing the input stream for the lock screen WP.");
                        }
                    }
                }
                if (lockBitmap != null) {
                    long lockHash = com.bumptech.glide.e_2.i(lockBitmap);
                    ((SharedPreferences) prefs.a).edit().putLong("lock_wallpaper_hash_code", lockHash).apply();
                }
            }
        }
        ((SharedPreferences) prefs.b).edit().remove("daily_rotation_timestamps")
                .remove("daily_wallpaper_enabled_timestamp").apply();
        // Every successful save removes the daily rotation timestamp keys before returning true,
        // whatever the destination.
        return Boolean.TRUE;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Boolean bool) {
        Boolean bool2 = bool;
        InputStream inputStream = this.inputStream;
        ConfirmClickListener confirmClickListener = this.callback;
        // The stream is closed here, after the background work. A close failure is reported
        // through onError and returns early, even when the wallpaper was set.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e("WallpaperPersister", "Failed to close input stream " + e);
                confirmClickListener.onError(e);
                return;
            }
        }
        // A false result is reported through onError, with the stream exception if there was one.
        if (!bool2.booleanValue()) {
            confirmClickListener.onError(streamError);
            return;
        }
        confirmClickListener.onSuccess();
        ArrayList arrayList = ((WallpaperChangedNotifier) this.persister.notifier).listeners;
        if (arrayList.size() > 0) {
            androidx.core.graphics.b_2.z(arrayList.get(0));
            throw null;
        }
    }
}
