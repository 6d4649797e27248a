/*
 * Persists the picker's chosen icon decorations and reads single entries back. A lazily created
 * shared instance holds the application context, its content resolver and a provider contract.
 * saveOptions turns each IconDecOption into a JSON object and joins them into one array string. It
 * writes that string through the provider's settings URI, under a preview key or a live key chosen
 * by previewMode, and reports the outcome through a ResultCallback. readOption reverses the
 * per-option JSON layout and fills defaults for missing numbers, and the static single-thread
 * executor is the queue that picker classes submit background work to.
 */
package app.decorator.picker;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.android.customization.model.decorator.IconDecOption;

import callback.ResultCallback;
import decor.DecoratorSaveListener;
import iconmask.ProviderContract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.veldedor.launcher.R;

public final class IconDecoratorStore implements DecoratorSaveListener {
   /**
    * Set by the first getInstance call; later calls return it whatever context they pass.
    */
   public static IconDecoratorStore instance;
   public final Context context;
   public final ContentResolver resolver;
   /**
    * When true, saves go to the preview key instead of the live one; ListLoader turns it on when
    * it builds the section.
    */
   public boolean previewMode;
   public final ProviderContract moduleProvider;
   /**
    * One worker thread, so submitted tasks run one after another in submission order.
    */
   public static final ExecutorService executor = Executors.newSingleThreadExecutor();

   public IconDecoratorStore(Context context, ContentResolver resolver, ProviderContract moduleProvider) {
      this.previewMode = false;
      this.context = context;
      this.resolver = resolver;
      this.moduleProvider = moduleProvider;
   }

   public static IconDecoratorStore getInstance(Context context) {
      if (instance == null) {
         // Only the application context is kept, so the shared instance does not hold on to an
         // Activity.
         Context appContext = context.getApplicationContext();
         ContentResolver resolver = appContext.getContentResolver();
         appContext.getString(R.string.authority);
         ProviderContract provider = new ProviderContract(appContext, 5);
         instance = new IconDecoratorStore(appContext, resolver, provider);
      }
      return instance;
   }

   // DecoratorSaveListener declares no methods, so this overrides nothing.
   public void saveOptions(ArrayList options, ResultCallback callback) {
      // Both fields are read once at entry, so the key chosen below matches previewMode as it was
      // when the save began.
      boolean preview = this.previewMode;
      ProviderContract provider = this.moduleProvider;
      JSONArray array = new JSONArray();
      // Null or empty input skips the loop and writes the string "[]", which stores an empty list.
      if (options != null && !options.isEmpty()) {
         try {
            Iterator iterator = options.iterator();

            while(iterator.hasNext()) {
               IconDecOption option = (IconDecOption)iterator.next();
               JSONObject object = new JSONObject();
               object.put("dec_name", option.decTitle);
               // Floats are widened to double for JSONObject.put; readOption narrows them back to
               // float.
               object.put("dec_scale", (double)option.decScale);
               object.put("dec_offsetX", (double)option.offsetX);
               object.put("dec_offsetY", (double)option.offsetY);
               object.put("icon_dec_index", option.index);
               object.put("icon_dec_res", option.iconMarkBean.toJson());
               array.put(object);
            }
         } catch (JSONException e) {
            // serialization stops at the first option that cannot be written
         }
      }

      ContentValues values = new ContentValues();
      values.put("name", array.toString());
      String key = preview ? "icon_decorator_name_preview" : "icon_decorator_name";
      int success;
      // Success means exactly one row was updated; zero rows, or more than one, is reported as
      // failure.
      if (provider.context.getContentResolver().update(provider.settings.getUri(key), values, (String)null, (String[])null) == 1) {
         success = 1;
      } else {
         success = 0;
      }

      if (success != 0) {
         // The callback runs synchronously on the thread that called saveOptions.
         callback.onSuccess();
      } else {
         callback.onFailure();
      }
   }

   /** One saved decoration, as the save above writes it (the picker's load and the home icons read it back). */
   public static IconDecOption readOption(JSONObject object) {
      IconDecOption option = new IconDecOption(object.optString("dec_name"), new com.google.gson.Gson()
              .fromJson(object.optString("icon_dec_res"), com.android.customization.model.decorator.IconMarkBean.class));
      // Missing keys fall back to scale 1.0, zero offsets and index -1, so an entry holding only
      // dec_name reads back unscaled, unshifted and with no icon index.
      option.decScale = (float)object.optDouble("dec_scale", 1.0d);
      option.offsetX = (float)object.optDouble("dec_offsetX", 0.0d);
      option.offsetY = (float)object.optDouble("dec_offsetY", 0.0d);
      option.index = object.optInt("icon_dec_index", -1);
      return option;
   }
}
