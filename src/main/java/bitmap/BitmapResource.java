/*
 * Owns a decoded Bitmap together with the pool that receives it on recycle, reports its byte size,
 * and prepares it for drawing on initialize. wrapIfNotNull lets callers turn a possibly null
 * decode result into a null resource instead of failing the constructor's null checks.
 */
package bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;
import util.Preconditions;

public final class BitmapResource implements Resource, Initializable{

   public final Bitmap bitmap;
   public final BitmapPool bitmapPool;

   public BitmapResource(Bitmap bitmap, BitmapPool pool) {
      Preconditions.checkNotNull(bitmap, "Bitmap must not be null");
      this.bitmap = bitmap;
      Preconditions.checkNotNull(pool, "BitmapPool must not be null");
      this.bitmapPool = pool;
   }

   public static BitmapResource wrapIfNotNull(Bitmap bitmap, BitmapPool pool) {
      BitmapResource resource;
      if(bitmap != null) {
         resource = new BitmapResource(bitmap, pool);
      } else {
         resource = null;
      }

      return resource;
   }
   @Override
   public int getSize() {
      return Util.getBitmapByteSize(this.bitmap);
   }

   @Override
   public Class getResourceClass() {
      return Bitmap.class;
   }

   @Override
   public Object get() {
      return this.bitmap;
   }

   @Override
   public void initialize() {
      this.bitmap.prepareToDraw();
   }

   @Override
   public void recycle() {
      // Ownership of the bitmap passes to the pool here, so a bitmap obtained from get() should
      // not be used after recycle.
      this.bitmapPool.put(this.bitmap);
   }
}
