/*
 * Picker option for the device gallery. Its thumbnail is the newest image in MediaStore by date
 * taken, read only when the image-read permission is granted. Launching sends a generic content
 * request for any image type.
 */
package app.picker2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import app.asset.Asset;
import app.asset.DimensionsDecoder;

public final class GalleryOption extends PickerOption {
    public int fallbackIconRes;

    public GalleryOption(String title, String key, int sortOrder) {
        super(title, key, sortOrder);
    }

    @Override
    public final Drawable getIcon(Context context) {
        // getIcon runs the same MediaStore query as the thumbnail and returns the fallback icon
        // only when that query finds nothing and a positive resource id is set.
        if (getThumbnail(context) == null) {
            int iconRes = this.fallbackIconRes;
            if (iconRes > 0) {
                return context.getResources().getDrawable(iconRes);
            }
        }
        return null;
    }

    @Override
    public final int getIconSize() {
        return 128;
    }

    @Override
    public final Asset getThumbnail(Context context) {
        DimensionsDecoder latestImage = null;
        // A result of 0 is PackageManager.PERMISSION_GRANTED; without it no query runs and the
        // thumbnail is null.
        if (context.getPackageManager().checkPermission("android.permission.READ_MEDIA_IMAGES", context.getPackageName()) == 0) {
            Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor query = context.getContentResolver().query(imagesUri, new String[]{"_id", "datetaken"}, (String) null, (String[]) null, "datetaken DESC");
            if (query != null) {
                if (query.moveToNext()) {
                    // Only the first row is read, and its _id is appended to the collection URI,
                    // so an id of 42 gives the images URI followed by /42.
                    latestImage = new DimensionsDecoder(context, Uri.parse(imagesUri + "/" + query.getString(0)));
                }
                query.close();
            }
        }
        return latestImage;
    }

    @Override
    public final void launchPicker(FragmentActivity fragmentActivity) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        fragmentActivity.startActivityForResult(intent, 0);
    }
}
