/*
 * Decodes a ParcelFileDescriptor by building a parser-ready source from the ItemViewHolder's
 * parsers and array pool plus a ParcelFileDescriptorRewinder. It then delegates to that holder's
 * decode with its default callbacks. handles() rejects some descriptors up front.
 */
package bitmap;

import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.IOException;
import java.util.List;

import engine.Resource;
import load.Options;
import load.ResourceDecoder;
import pool.ArrayPool;
import util.Preconditions;

public final class ParcelFileDescriptorDecoder implements ResourceDecoder {

   public final ItemViewHolder parser;

   public ParcelFileDescriptorDecoder(ItemViewHolder parser) {
      this.parser = parser;
   }
   @Override
   public boolean handles(Object pfd, Options options) {

      ParcelFileDescriptor fd = (ParcelFileDescriptor) pfd;
      // On devices from two named manufacturers, files over 512*1024*1024 = 536,870,912 bytes are
      // refused; a file of exactly that size still passes.
      if (("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) ||
              "HONOR".equalsIgnoreCase(Build.MANUFACTURER)) &&
              fd.getStatSize() > 512 * 1024 * 1024) {
         return false;
      }
      parser.getClass();
      // The getClass call above only dereferences the parser; the check here also refuses when
      // Build.FINGERPRINT equals the literal robolectric.
      return !"robolectric".equals(Build.FINGERPRINT);
   }
   @Override
   public Resource decode(Object pfd, int width, int height, Options options) throws IOException {
      List parts = this.parser.parsers;
      ArrayPool image = this.parser.arrayPool;
      com.android.billingclient.api.b_2 src = new com.android.billingclient.api.b_2();
      Preconditions.checkNotNull(image, "Argument must not be null");
      src.a = image;
      Preconditions.checkNotNull(parts, "Argument must not be null");
      src.b = parts;
      src.c = new ParcelFileDescriptorRewinder((ParcelFileDescriptor)pfd);
      return this.parser.decode(src, width, height, options, ItemViewHolder.defaultCallbacks);
   }
}
