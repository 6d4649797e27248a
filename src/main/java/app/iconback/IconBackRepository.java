/*
 * Stores the chosen icon-back options as one JSON array through a ContentResolver update and
 * reports the outcome to a ResultCallback. getInstance builds a single instance lazily from the
 * application context. Its AssetDecoder holds that context as input and a NameProvider as extra,
 * which maps a key name to the content URI. The previewMode flag, set by the section presenter,
 * selects the preview key instead of the regular one. A shared single-thread executor takes
 * background work from callers.
 */
package app.iconback;


import com.veldedor.launcher.R;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import app.asset.AssetDecoder;
import decor.DecoratorSaveListener;
import callback.ResultCallback;
import app.iconrender.NameProvider;

import com.android.customization.model.iconback.IconBackOption;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IconBackRepository implements DecoratorSaveListener {
    public static IconBackRepository instance;
    /**
     * A single worker thread, so submitted tasks run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Context context;
    public final ContentResolver resolver;
    public final AssetDecoder settingsStore;
    public ArrayList options;
    /**
     * Read on each save to choose between icon_back_name_preview and icon_back_name.
     */
    public boolean previewMode = false;

    public IconBackRepository(Context appContext, ContentResolver contentResolver, AssetDecoder decoder) {
        this.context = appContext;
        this.resolver = contentResolver;
        this.settingsStore = decoder;
    }

    public final void saveOptions(ArrayList options, ResultCallback callback) {
        // The caller's list is kept by reference, not copied, so later changes to it show here
        // too.
        this.options = options;
        boolean isPreview = this.previewMode;

        AssetDecoder decoder = this.settingsStore;

        // Build the JSON payload
        ContentValues values = new ContentValues();
        JSONArray optionsArray = new JSONArray();
        // Each option becomes one object. index records which cell of the option was chosen, and
        // the bean is nested through its own toJson.
        for (int i = 0; i < options.size(); i++) {
            IconBackOption option = (IconBackOption) options.get(i);
            JSONObject optionJson = new JSONObject();
            try {
                optionJson.put("iconback_name", option.backTitle);
                optionJson.put("iconback_scale", option.scale);
                optionJson.put("iconback_offsetX", option.offsetX);
                optionJson.put("iconback_offsetY", option.offsetY);
                optionJson.put("iconback_by_mask_scale", option.maskScale);
                optionJson.put("icon_back_res", option.iconMarkBean.toJson());
                optionJson.put("iconback_index", option.index);
                optionsArray.put(optionJson);
            } catch (JSONException e) {
                // A JSON error is rethrown unchecked, so that save reaches neither onSuccess nor
                // onFailure.
                throw new RuntimeException(e);
            }
        }
        // All options go into the single name column as one array string; an empty list is stored
        // as [].
        values.put("name", optionsArray.toString());

        // Save to ContentProvider
        Context ctx = (Context) decoder.input;
        ContentResolver resolver = ctx.getContentResolver();
        String keyName = isPreview ? "icon_back_name_preview" : "icon_back_name";
        Uri contentUri = ((NameProvider) decoder.extra).getUri(keyName);

        int updateCount = resolver.update(contentUri, values, null, null);
        // Success needs exactly one updated row; zero rows or several rows both count as failure.
        if (updateCount == 1) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    public static IconBackRepository getInstance(Context appContext) {
        // The first call builds the instance; later calls return it and ignore their context
        // argument.
        if (instance == null) {
            // The application context is kept instead of the caller's, so the singleton holds no
            // activity.
            Context applicationContext = appContext.getApplicationContext();
            ContentResolver contentResolver = applicationContext.getContentResolver();
            applicationContext.getString(R.string.authority);

            AssetDecoder decoder = new AssetDecoder();
            decoder.data = new ArrayList<>();
            decoder.extra = new NameProvider(applicationContext);
            decoder.input = applicationContext;

            instance = new IconBackRepository(applicationContext, contentResolver, decoder);
        }
        return instance;
    }
}
