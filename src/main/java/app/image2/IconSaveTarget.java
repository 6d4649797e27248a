/*
 * Glide target that saves a loaded icon drawable to a PNG file. When Glide delivers a bitmap
 * drawable, the bitmap goes through the launcher's icon styling if the icon cache is available.
 * The styled bitmap, or the raw one if styling is not used, is written to the file given at
 * construction. Any write failure is logged and the file is deleted.
 */
package app.image2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.d;
import com.veldedor.launcher.IconCache;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.LauncherAppState;
import com.veldedor.launcher.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public final class IconSaveTarget extends CustomTarget
{
    public final Launcher launcher;
    public final File file;

    public IconSaveTarget(Launcher context, File out)
    {
        this.launcher = context;
        this.file = out;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition)
    {
        Drawable usedIcon = (Drawable) resource;
        File outFile = this.file;
        // Only BitmapDrawable results are saved; any other drawable type returns without writing.
        if (usedIcon instanceof BitmapDrawable)
        {
            Bitmap bitmap = ((BitmapDrawable)usedIcon).getBitmap();
            final Launcher launcher = this.launcher;
            final IconCache iconCache = LauncherAppState.getInstance(launcher)
                    .getIconCache();
            // Prefer the launcher-styled icon bitmap, fall back to the raw one
            Bitmap iconBitmap = null;
            // Styling is tried only when the icon cache exists; a thrown exception leaves
            // iconBitmap null, so the raw bitmap is saved.
            if (iconCache != null)
            {
                try
                {
                    iconBitmap = Utilities.createIconBitmap(new BitmapDrawable(bitmap), launcher);
                } catch (Exception e)
                {
                    iconBitmap = null;
                }
            }
            if (iconBitmap != null)
                bitmap = iconBitmap;
            if (bitmap != null)
            {
                FileOutputStream outputStream = null;
                try
                {
                    // Parent directories and the file are created only when the file is missing;
                    // an existing file is overwritten by the stream below.
                    if (!outFile.exists())
                    {
                        outFile.getParentFile().mkdirs();
                        outFile.createNewFile();
                    }
                    outputStream = new FileOutputStream(outFile);
                    // A false result from compress becomes an IOException so it takes the same
                    // cleanup path as a stream error; PNG is lossless, so the quality of 100 has
                    // no effect.
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream))
                        throw new IOException("Could not compress icon to " + outFile);
                    outputStream.flush();
                    outputStream.close();

                } catch (Exception e)
                {
                    Log.e("IconSaveTarget", "Failed to save icon to " + outFile, e);
                    d.closeQuietly(outputStream);
                    // Deleting the file keeps a half-written PNG from being left behind.
                    outFile.delete();
                } finally
                {
                    try
                    {
                        d.closeQuietly(outputStream);
                    } catch (Exception e)
                    {
                    }
                }
            }
        }
    }

    /**
     * The target keeps no reference to the delivered drawable, so there is nothing to release
     * here.
     */
    @Override
    public void onLoadCleared(Drawable placeholder)
    {

    }
}
