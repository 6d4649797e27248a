/*
 * PixelCopy completion listener that ignores the result code and does nothing.
 */
package app.imaging.support;

import android.view.PixelCopy.OnPixelCopyFinishedListener;

public final class PixelCopyCallback implements OnPixelCopyFinishedListener {
    @Override
    public final void onPixelCopyFinished(int copyResult) {
    }
}
