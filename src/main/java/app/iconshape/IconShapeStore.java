/*
 * Writes the chosen icon shapes to a settings content provider. saveIconShapes joins the options'
 * shape strings with semicolons, updates either the preview or the live shape-name entry, and
 * reports the outcome to the caller's callback. getInstance lazily builds one shared store bound
 * to the application context, so later calls ignore the context they pass.
 */
package app.iconshape;


import com.veldedor.launcher.R;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.android.customization.model.shape.IconShapeOption;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.iconrender.NameProvider;
import decor.DecoratorSaveListener;
import callback.ResultCallback;
import iconmask.ProviderContract;

public final class IconShapeStore implements DecoratorSaveListener {

  public final Context context;
  public final ProviderContract provider;
  /**
   * Picks the target entry in saveIconShapes: true writes the preview key, false writes the live
   * key.
   */
  public boolean isPreview = false;

  public static final ExecutorService executor = Executors.newSingleThreadExecutor();
  public static IconShapeStore instance;
  public final ContentResolver resolver;

  public IconShapeStore(Context context,
      ProviderContract provider, ContentResolver resolver) {
    this.provider = provider;
    this.context = context;
    this.resolver = resolver;
  }

  public static IconShapeStore getInstance(Context context) {
    if (instance == null) {
      Context appContext = context.getApplicationContext();
      // Looked up but not used.
      appContext.getString(R.string.authority);
      ProviderContract contentProvider = new ProviderContract(appContext, 5);
      ContentResolver resolver = appContext.getContentResolver();
      instance = new IconShapeStore(appContext, contentProvider, resolver);
    }
    return instance;
  }

  // DecoratorSaveListener declares no methods, so this overrides nothing.
  public void saveIconShapes(ArrayList iconShapeOptions, ResultCallback callback) {
    // Options are joined with ";" and no trailing separator, so "a", "b" and "c" become "a;b;c",
    // and an empty list gives an empty string. Every element must be an IconShapeOption or the
    // cast fails.
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < iconShapeOptions.size(); i++) {
      buffer.append(((IconShapeOption) iconShapeOptions.get(i)).shapeString);
      if(i != iconShapeOptions.size() - 1) {
       buffer.append(";");
      }
    }
    String shapeKey = buffer.toString();
    boolean isPreview = this.isPreview;

    ProviderContract provider = this.provider;
    ContentValues values = new ContentValues();
    values.put("name", shapeKey);
    ContentResolver contentResolver = provider.context.getContentResolver();
    String uriKey = isPreview ? "icon_shape_name_preview" : "icon_shape_name";
    // Only an update of exactly one row counts as success. The update runs on the calling thread
    // before the callback fires.
    if(contentResolver.update(provider.settings.getUri(uriKey), values, null, null) == 1) {
      callback.onSuccess();
    }
    else {
      callback.onFailure();
    }
  }

}
