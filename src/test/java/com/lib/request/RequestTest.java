/*
 * Checks how Request finds and decodes a preview that is already unpacked in the local res folder.
 * The archive URL is fixed, and resDir builds its folder by hand.
 */
package com.lib.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private static final String URL = "https://res.example/icons/deco.zip?v=123456789";

    /** The folder an archive URL unpacks to: its name less ".zip", plus 7 characters of the query. */
    private static File resDir(Context context) {
        // For deco.zip?v=123456789, dropping ".zip" leaves deco and the query adds v=12345, which
        // gives decov=12345. mkdirs creates the folder, so lookups see it even when nothing has
        // been unpacked there.
        File dir = new File(new File(new File(context.getExternalFilesDir(null), "res"), PrefUtils.resDirName), "decov=12345");
        dir.mkdirs();
        return dir;
    }

    private static void writePng(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void localPreviewIsFoundInTheArchiveFolderPngFirst() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = resDir(context);
        // Both files hold PNG bytes and only their extensions differ, so the result shows which
        // extension findLocalFile prefers.
        writePng(new File(dir, "star.jpg"));
        writePng(new File(dir, "star.png"));

        assertEquals(new File(dir, "star.png"), Request.findLocalFile(context, "star", URL));
        new File(dir, "star.png").delete();
        // With star.png gone, the same lookup falls back to star.jpg, and loadBitmap still decodes
        // it.
        assertEquals(new File(dir, "star.jpg"), Request.findLocalFile(context, "star", URL));
        assertNotNull(Request.loadBitmap(context, "star", URL));
    }

    @Test
    public void missingOrNullUrlGivesNoFile() {
        Context context = RuntimeEnvironment.getApplication();
        resDir(context);
        assertNull(Request.findLocalFile(context, "moon", URL));
        // A URL given as the text "null" yields no file.
        assertNull(Request.findLocalFile(context, "star", "null"));
        assertNull(Request.loadBitmap(context, "moon", URL));
    }
}
