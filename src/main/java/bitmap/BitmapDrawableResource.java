/*
 * Adapts a bitmap resource into a BitmapDrawable resource. Size, recycling and initialization are
 * forwarded to the wrapped resource, while get() builds a drawable from its bitmap using the
 * stored Resources. Both constructor arguments are checked non-null before being stored.
 */
package bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import util.Preconditions;

public final class BitmapDrawableResource implements Resource, Initializable{

   public final Resources resources;

   public final Resource bitmapResource;

   public BitmapDrawableResource(Resources res, Resource iBitmap) {
      Preconditions.checkNotNull(res, "Argument must not be null");
      this.resources = res;
      Preconditions.checkNotNull(iBitmap, "Argument must not be null");
      this.bitmapResource = iBitmap;
   }

   @Override
   public int getSize() {
      return this.bitmapResource.getSize();
   }

   @Override
   public Class getResourceClass() {
      return BitmapDrawable.class;
   }

   @Override
   public Object get() {
      // A new BitmapDrawable is made on every call, and all of them share the one wrapped bitmap;
      // the cast requires the wrapped resource to yield a Bitmap.
      Bitmap bitmap = (Bitmap)this.bitmapResource.get();
      return new BitmapDrawable(this.resources, bitmap);
   }

   @Override
   public void initialize() {
      Resource resource = this.bitmapResource;
      if(resource instanceof Initializable) {
         ((Initializable)resource).initialize();
      }

   }

   @Override
   public void recycle() {
      this.bitmapResource.recycle();
   }
}
