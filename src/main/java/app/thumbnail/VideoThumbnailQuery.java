/*
 * Finds the stored file path of a video's thumbnail in MediaStore, taking the video id from the
 * last segment of the content URI.
 */
package app.thumbnail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class VideoThumbnailQuery implements ThumbnailQuery {
    public static final String[] dataColumns = {"_data"};
    public final ContentResolver resolver;

    public VideoThumbnailQuery(ContentResolver contentResolver) {
        this.resolver = contentResolver;
    }

    @Override // app.thumbnail.ThumbnailQuery
    public final Cursor queryThumbnail(Uri uri) {
        // The returned cursor may be null, as ContentResolver.query allows, and the caller must
        // close it.
        String[] strArr = {uri.getLastPathSegment()};
        return this.resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, dataColumns, "kind = 1 AND video_id = ?", strArr, null);
    }
}
