package app.dispatch;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * The Bundle form of ContentResolver.query (API 26 and later): selection, its arguments and the
 * sort order travel in queryArgs under the ContentResolver.QUERY_ARG_SQL_* keys.
 */
public final class QueryCompat {
    private QueryCompat() {
    }

    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, Bundle queryArgs) {
        return resolver.query(uri, projection, queryArgs, null);
    }
}
