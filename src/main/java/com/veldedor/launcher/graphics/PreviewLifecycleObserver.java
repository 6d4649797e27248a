/*
 * Ties one preview renderer to its provider. Death of the host binder and any message on the
 * callback handler both release the preview through the provider, and the destroyed flag set there
 * makes a second release a no-op.
 */
package com.veldedor.launcher.graphics;

import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

final class PreviewLifecycleObserver implements Handler.Callback, IBinder.DeathRecipient {

  public boolean destroyed;
  
  final GridCustomizationsProvider provider;
  
  public final PreviewSurfaceRenderer renderer;
  
  public final void binderDied() {
    GridCustomizationsProvider.releasePreview(provider, this);
  }
  
  public final boolean handleMessage(Message message) {
    GridCustomizationsProvider.releasePreview(provider, this);
    return true;
  }
  
  public PreviewLifecycleObserver(GridCustomizationsProvider gridCustomizationsProvider, PreviewSurfaceRenderer previewSurfaceRenderer) {
    super();
    this.provider = gridCustomizationsProvider;
    destroyed = false;
    renderer = previewSurfaceRenderer;
  }
}
