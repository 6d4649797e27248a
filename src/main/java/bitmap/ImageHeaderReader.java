/*
 * Abstracts an image source that can be reset, inspected for its type and orientation, and decoded
 * into a Bitmap with BitmapFactory options.
 */
package bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface ImageHeaderReader {

   void resetStream();

   Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException;

   int getOrientation() throws IOException;

   ImageHeaderParser.ImageType getImageType() throws IOException;
}
