/*
 * Checks that GifEncoder writes a GIF drawable's resource to a file as the exact bytes the
 * drawable was decoded from, and that it returns false rather than throwing when the target cannot
 * be written. The drawable is built by hand from Glide's GIF decoder classes over one small byte
 * array, so no Glide instance is set up.
 */
package app.bitmap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GifEncoderTest {
    /** A 1x1 GIF. */
    private static final byte[] GIF = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff,
            0x21, (byte) 0xf9, 4, 1, 0, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Parses the array's header, builds a decoder whose bitmaps come from a pool adapter that
     * keeps nothing, and wraps it in a 1 x 1 drawable with a blank first frame.
     */
    private SimpleResource<GifDrawable> gifResource() {
        ByteBuffer data = ByteBuffer.wrap(GIF);
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()), header, data, 1);
        GifDrawable drawable = new GifDrawable(RuntimeEnvironment.getApplication(), decoder, UnitTransformation.get(), 1, 1,
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        return new SimpleResource<>(drawable);
    }

    @Test
    public void writesTheGifBytesToTheFile() throws Exception {
        File file = new File(folder.getRoot(), "out.gif");
        assertTrue(new GifEncoder().encode(gifResource(), file, new Options()));
        // The file must match the source array byte for byte, so any re-encoding by the encoder
        // fails here.
        assertArrayEquals(GIF, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void unwritableFileReportsFalse() {
        // The temporary folder's root is a directory, so it cannot be opened as the output file
        // and the encoder has to report false.
        assertFalse(new GifEncoder().encode(gifResource(), folder.getRoot(), new Options()));
    }
}
