/*
 * An IOException subtype that carries only a message describing a failed image decode.
 */
package bitmap;

import java.io.IOException;

public final class ImageDecodeException extends IOException {
   public ImageDecodeException(String msg) {
      super(msg);
   }
}
