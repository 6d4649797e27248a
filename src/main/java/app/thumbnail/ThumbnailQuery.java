package app.thumbnail;

import android.database.Cursor;
import android.net.Uri;

/** Looks up the MediaStore thumbnail row of an image or video uri. */
public interface ThumbnailQuery {
    Cursor queryThumbnail(Uri uri);
}
