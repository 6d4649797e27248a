/*
 * Runnable that carries out one of several unrelated jobs chosen by kind, using two untyped slots,
 * first and second, that run casts to whatever that job expects. The jobs are sizing a layout from
 * the launcher's bottom inset, reporting an ad load error, loading the device's GIF images,
 * requesting text into a bundle, inserting a notification, starting an activity, copying picked
 * wallpapers into app storage, and enabling a wallpaper button. Kinds 1, 3 and 6 do nothing. The
 * copy job does its file I/O on the calling thread and then posts a follow-up task to the UI
 * thread, whether or not anything was copied.
 */
package app.task;

import app.dispatch.BurstLauncher;
import app.helpers.TaskRunnable;
import app.gallery.FireworkScene;
import app.theme.holder.MultiCallbackHandler;
import app.util.BitmapLoader;

import images.ImageLoadCallback;


import app.asset.ToolbarState;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.gallery.imageselector.entry.Image;
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;
import com.veldedor.launcher.DragLayer;
import com.veldedor.launcher.Launcher;
import com.veldedor.notificationtoolbar.NotificationCenterView;



import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class MultiTaskRunnable implements Runnable
{
    /**
     * The slots are not final, so an instance from the no-argument constructor, which leaves both
     * null, can have them assigned before run.
     */
    public Object first;
    public Object second;
    public final int kind;

    public MultiTaskRunnable(final int kind, final Object a, final Object b)
    {
        this.kind = kind;
        this.first = a;
        this.second = b;
    }

    /**
     * Takes the slots in reverse order, b then a; the boolean is ignored.
     */
    public MultiTaskRunnable(final Object b, final Object a, final int kind, final boolean gg)
    {
        this.kind = kind;
        this.second = b;
        this.first = a;
    }

    /**
     * Defaults to kind 5, where run needs first to be the request string and second to be a
     * Bundle.
     */
    public MultiTaskRunnable()
    {
        this.kind = 5;
    }

    @Override
    public void run()
    {
        switch (this.kind)
        {
            case 0:
                Context context = (Context) this.first;
                if (context instanceof Launcher)
                {
                    DragLayer dragLayer = ((Launcher) context).getDragLayer();
                    // The height is copied only when the context is the launcher and its drag
                    // layer reports insets; otherwise the layout params are left untouched.
                    if (dragLayer != null && dragLayer.getInsets() != null)
                    {
                        int offset = dragLayer.getInsets().bottom;
                        ((LinearLayout.LayoutParams) this.second).height = offset;
                    }
                }
                break;
            case 1:
                break;
            case 2:
                // Reports a fixed error with code -1 to the ad listener, passing second as the ad.
                final AdError adError = new AdError(-1, "Can't load Audience Network Dex. Please, check that audience_network.dex is inside of assets folder.");
                ((AdListener) this.first).onError((Ad) this.second, adError);
                break;
            case 3:
                break;
            case 4:
                // Queries external images whose MIME type is image/gif, ordered by date added,
                // oldest first.
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Cursor mCursor = ((Context) this.first).getContentResolver().query(mImageUri, new String[]{
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_ADDED,
                        MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.MIME_TYPE + " = ?",
                        new String[]{"image/gif"},
                        MediaStore.Images.Media.DATE_ADDED);
                final ArrayList<Image> images = new ArrayList<>();
                if (mCursor != null)
                {
                    while (mCursor.moveToNext())
                    {
                        // A row that throws while being read is logged and skipped, so one bad row
                        // does not drop the rest.
                        try
                        {
                            String imagePath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            String imageName = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                            long imageAddTime = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                            long id = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media._ID));
                            // The content Uri is built by appending the row id to the external
                            // images Uri.
                            Uri uri = ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                            images.add(new Image(imagePath, imageAddTime, imageName, 1L, uri));
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    mCursor.close();
                }
                // Reversing puts the newest GIF first; with a null cursor the list stays empty and
                // is still delivered.
                Collections.reverse(images);
                ArrayList<Image> list = com.bumptech.glide.g.f((Context) this.first, images, false);
                ImageLoadCallback imageAdapter = (ImageLoadCallback) this.second;
                imageAdapter.onImagesLoaded(list);
                break;
            case 5:
                Bundle bundle = (Bundle) this.second;
                try
                {
                    BitmapLoader.requestText((String) this.first, bundle);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                bundle.toString();
                break;
            case 6:
                // The fireworks wallpaper's gallery screen (libGDX MainActivity) that creates this kind exists nowhere
                // in this build.
                break;
            case 7:
                final NotificationCenterView notificationCenterView =
                        ((NotificationCenterView) ((BurstLauncher)this.second).view);
                // The new notification goes to the head of the list.
                notificationCenterView.notifications.add(0, (StatusBarNotification)this.first);
                notificationCenterView.adapter.notifyItemInserted(1);
                break;
            case 8:
                // Any failure to start the activity, such as no activity matching the intent, is
                // logged and ignored.
                try
                {
                    ((Context) this.first).startActivity((Intent) this.second);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case 9:
                if (com.bumptech.glide.d.isNotEmptyCollection((List<Uri>) this.first))
                {
                    for (int i = 0; i < ((List<Uri>) this.first).size(); i++)
                    {
                        final Uri uri = ((List<Uri>) this.first).get(i);
                        if (uri == null)
                            continue;
                        final String path = uri.getPath();
                        // Uris whose path already contains the wallpaper_image_ prefix count as
                        // earlier copies and are skipped; a Uri with an empty path is still
                        // copied.
                        if (TextUtils.isEmpty(path) || !path.contains("wallpaper_image_"))
                        {
                            final File cacheDir = ((WallpaperWallPreviewActivity) this.second).getExternalFilesDir(null);
                            String destFileName = "";
                            // Without an external files directory, nothing is copied for this Uri.
                            if (cacheDir != null)
                            {
                                // The name is a timestamp with milliseconds appended directly to
                                // the seconds, so two copies made in the same millisecond would
                                // share a name.
                                String fileName = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ssSSS").format(new Date()) + ".png";
                                File destDir = new File(cacheDir, "wallpaper_wall");
                                if (!destDir.exists())
                                    destDir.mkdirs();
                                File destFile = new File(destDir, "wallpaper_image_" + fileName);
                                try
                                {
                                    // If a file with that name already exists, createNewFile
                                    // returns false, nothing is copied, and destFileName stays
                                    // empty.
                                    if (destFile.createNewFile())
                                    {
                                        try (InputStream ins = ((WallpaperWallPreviewActivity) this.second).getContentResolver().openInputStream(uri))
                                        {
                                            if (ins != null)
                                            {
                                                try (OutputStream outputStream = new FileOutputStream(destFile))
                                                {
                                                    OutputStream outBuff = new BufferedOutputStream(outputStream);
                                                    BufferedInputStream inBuff = new BufferedInputStream(ins);
                                                    byte[] data = new byte[1024 * 8];
                                                    int len;
                                                    // Copies in 8 KB chunks until read returns -1 or 0.
                                                    do
                                                    {
                                                        len = inBuff.read(data, 0, 1024 * 8);
                                                        if (len > 0)
                                                            outBuff.write(data, 0, len);
                                                    } while (len > 0);
                                                    outBuff.flush();
                                                    inBuff.close();
                                                    ins.close();
                                                    outputStream.close();
                                                    outBuff.close();
                                                }
                                                destFileName = destFile.getAbsolutePath();
                                            }
                                        }
                                    }
                                } catch (IOException e)
                                {
                                    e.printStackTrace();
                                    // A failed copy deletes the partial file; destFileName is set
                                    // only after a full copy, so the finally block then records
                                    // nothing.
                                    destFile.delete();
                                } finally
                                {
                                    // Only paths of fully copied files are added to the activity's
                                    // wallpaper list.
                                    if (!TextUtils.isEmpty(destFileName))
                                        ((WallpaperWallPreviewActivity) this.second).wallpapers.add(destFileName);
                                }
                            }
                        }
                    }
                }
                ((WallpaperWallPreviewActivity) this.second).runOnUiThread(new TaskRunnable(this, 26));
                break;
            default:
                // Any kind outside 0 to 9 re-enables the wallpaper button, but only when the
                // toolbar status is 2.
                if (((ToolbarState) this.first).status == 2)
                {
                    ((WallpaperPickerActivity)this.second).setWallpaperButtonEnabled(true);
                }
                break;
        }
    }
}
