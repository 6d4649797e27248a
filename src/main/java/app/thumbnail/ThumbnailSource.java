/*
 * Holds, in final fields, what thumbnail loading needs together: the item list, the query that
 * finds a thumbnail row, an ArrayPool and the ContentResolver.
 */
package app.thumbnail;

import android.content.ContentResolver;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailSource {
    public final ArrayPool options;
    public final ContentResolver resolver;
    public final List items;
    public final ThumbnailQuery thumbnailQuery;

    public ThumbnailSource(ArrayList arrayList, ThumbnailQuery thumbnailQuery, ArrayPool arrayPool, ContentResolver contentResolver) {
        this.thumbnailQuery = thumbnailQuery;
        this.options = arrayPool;
        this.resolver = contentResolver;
        this.items = arrayList;
    }
}
