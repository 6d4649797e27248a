/*
 * Decodes an ImageDecoder.Source into a Bitmap with the platform decoder and returns it as a
 * BitmapResource. decode() casts its source and defers to decodeSource(). That method passes the
 * requested size and options to a DefaultOnHeaderDecodedListener so the header callback can
 * configure the decode, logs both sizes at verbose level, and wraps the result with this decoder's
 * single pool adapter.
 */
package bitmap;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;

public final class BitmapImageDecoder implements ResourceDecoder {
   public final BitmapPoolAdapter bitmapPool = new BitmapPoolAdapter();

   @Override
   public boolean handles(Object source, Options options) {
      // The cast's result is discarded; every source is accepted unless the cast throws.
      ImageDecoder.Source checked = (ImageDecoder.Source) source;
      return true;
   }
   @Override
   public Resource decode(Object source, int width, int height, Options options) throws IOException {
      return decodeSource((ImageDecoder.Source)source, width, height, options);
   }
   public final BitmapResource decodeSource(ImageDecoder.Source source, int width, int height, Options options)
           throws IOException {
      DefaultOnHeaderDecodedListener listener = new DefaultOnHeaderDecodedListener(width, height, options);
      Bitmap bitmap = ImageDecoder.decodeBitmap(source, listener);
      // Level 2 is Log.VERBOSE; the message compares the actual size to the requested one, e.g.
      // "Decoded [400x300] for [200x150]".
      if(Log.isLoggable("BitmapImageDecoder", 2) ){
         StringBuilder message = new StringBuilder();
         message.append("Decoded [");
         message.append(bitmap.getWidth());
         message.append("x");
         message.append(bitmap.getHeight());
         message.append("] for [");
         message.append(width);
         message.append("x");
         message.append(height);
         message.append("]");
         Log.v("BitmapImageDecoder", message.toString());
      }

      // Every resource from this decoder shares the same adapter, so recycling any of them hands
      // its bitmap to that one adapter.
      BitmapResource resource = new BitmapResource(bitmap, this .bitmapPool);
      return resource;
   }
}
