package app.store.ui;

import android.graphics.drawable.Drawable;

import com.welrovan.theme.store.view.WallpaperPreviewItemView;

import async.AppScope;
import async.Coroutines;
import async.DispatcherHolder;
import engine.LoadException;
import request.ImageLoadListener;
import target.ImageTarget;

/**
 * On load, the drawable is handed to a coroutine to apply, and the spinner is hidden at once; a
 * failed load hides the spinner too.
 */
public final class WallpaperPreviewCallback implements ImageLoadListener {

  public final WallpaperPreviewItemView previewView;

  public WallpaperPreviewCallback(WallpaperPreviewItemView previewView) {
    this.previewView = previewView;
  }

  @Override
  public void onLoaded(Object resource, ImageTarget target) {
    Drawable drawable = (Drawable) resource;
    WallpaperPreviewItemView view = previewView;
    Coroutines.launch(AppScope.INSTANCE, DispatcherHolder.dispatcher,
        new WallpaperPreviewSetter(drawable, view),
        2);
    view.previewLoaded = true;
    view.getBinding().progressView.setVisibility(8);
  }

  @Override
  public void onFailed(LoadException exception, ImageTarget target) {
    previewView.getBinding().progressView.setVisibility(8);
  }
}
