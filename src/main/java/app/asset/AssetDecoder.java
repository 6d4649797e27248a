/*
 * Bundles several unrelated jobs in one class, each reading the untyped fields data, extra and
 * input with the casts its own role needs, so an instance works only for the methods that match
 * how its fields were filled. Stream-backed methods rewind a mark-supporting stream, held as the
 * input handler's target, before each header read or full decode. Region decoding instead crops
 * and scales an in-memory bitmap through a Canvas and Paint made on first use. Other roles handle
 * shortcut menu actions, a raw-dimensions callback that starts the real decode, reflective lookup
 * and calls of a named public method, a weekday mask check, and static JSON parsing of icon-back
 * options.
 */
package app.asset;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.action.ActionListener;
import app.calendar.CalendarBase;
import app.weekday.MaskType;
import app.filter.OrientationParser;
import app.flags.DeviceFlags;
import bitmap.ImageHeaderReader;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import search.ui.ActivityHolder;
import app.shortcut.ControlAppInfo;
import app.task.callbacks.DispatchingCallback;
import app.theme.holder.MultiCallbackHandler;
import app.util.BitmapLoader;
import wallpaper.DecodeCallback;
import app.wallpaper.RegionDecoder;

import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.iconback.IconBackOption;
import com.bumptech.glide.load.ImageHeaderParser;
import com.example.search.SearchActivity;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.veldedor.launcher.R;

public final class AssetDecoder implements DecodableAsset, RegionDecoder, ImageHeaderReader, OrientationParser, ActionListener {
    /**
     * The three fields are untyped slots, cast by each method to what its role expects. For
     * example, data is the header parser list for stream reads, the Paint for region decoding, the
     * parameter types for reflection and the MaskType table for the weekday check.
     */
    public Object data;
    public Object extra;
    public Object input;

    @Override
    public int getOrientation() throws IOException {
        // Rewinds to the mark before reading, so repeated header queries on the same stream each
        // start from the marked position.
        RecyclableBufferedInputStream markSupportingStream = (RecyclableBufferedInputStream) ((MultiCallbackHandler) this.input).target;
        markSupportingStream.reset();
        return com.bumptech.glide.d.getImageOrientation((List) this.data, markSupportingStream, (ArrayPool) this.extra);
    }

    @Override
    public void onAction(int i) {
        ActivityHolder activityHolder = (ActivityHolder) this.data;
        Context context = (Context) this.extra;
        ControlAppInfo info = (ControlAppInfo) this.input;
        // The package name is preferred; when it is null, codes 101 and 102 fall back to the
        // package of the intent's component, and do nothing if that is missing too.
        String str = ((ControlAppInfo) this.input).packageName;
        if (i == 100) {
            // Codes 100 and 103 read info.intent directly, so they need a non-null intent.
            ComponentName componentName = info.intent.getComponent();
            if (componentName != null) {
                Intent intent = new Intent();
                // The action is prefixed with this app's package name and the broadcast is limited
                // to the activity's package; the component travels as the string from its
                // toString.
                intent.setAction(context.getPackageName() + ".ACTION_SEND_TO_DESKTOP");
                intent.putExtra("componentName", componentName.toString()).setPackage(activityHolder.activity.getPackageName());
                context.sendBroadcast(intent);
                Toast.makeText(activityHolder.activity, R.string.sent_to_home_screen, Toast.LENGTH_SHORT).show();
            }
        } else if (i == 101) {
            if (str != null) {
                BitmapLoader.openAppDetails(context, str);
                return;
            } else if (info.intent != null && info.intent.getComponent() != null && info.intent.getComponent().getPackageName() != null) {
                BitmapLoader.openAppDetails(context, info.intent.getComponent().getPackageName());
                return;
            } else {
                return;
            }
        } else if (i == 102) {
            if (str != null) {
                // The package: URI with the standard DELETE action asks the system to uninstall
                // that package.
                Uri fromParts = Uri.parse("package:" + str);
                Intent intent2 = new Intent("android.intent.action.DELETE", fromParts);
                DeviceFlags.startActivitySafely(context, intent2);
                return;
            } else if (info.intent != null && info.intent.getComponent() != null && info.intent.getComponent().getPackageName() != null) {
                DeviceFlags.startActivitySafely(context, new Intent("android.intent.action.DELETE", Uri.parse("package:" + info.intent.getComponent().getPackageName())));
                return;
            } else {
                return;
            }
        } else if (i == 103) {
            ComponentName componentName2 = info.intent.getComponent();
            // Positioning only runs from a SearchActivity, which is finished after the broadcast;
            // without a component or from any other context an Error toast is shown.
            if (componentName2 != null && (context instanceof SearchActivity)) {
                Intent intent3 = new Intent();
                intent3.setAction(context.getPackageName() + ".ACTION_PISITIONING");
                // Unlike code 100, the ComponentName itself is put as a parcelable extra rather
                // than as a string.
                intent3.putExtra("componentName", componentName2).setPackage(activityHolder.activity.getPackageName());
                context.sendBroadcast(intent3);
                ((SearchActivity) context).finish();
                return;
            }
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRawDimensions(Point point) {
        // Receives the asset's raw size; a null point means measuring failed, so the callback gets
        // a null bitmap and no decode starts.
        DimensionsDecoder dimensionsDecoder = (DimensionsDecoder) this.data;
        if (point == null) {
            Log.e("ContentUriAsset", "There was an error decoding the asset's raw dimensions with content URI: " + dimensionsDecoder.uri);
            ((DecodeCallback) this.input).onBitmapDecoded(null);
            return;
        }
        // Decodes at the full raw size, handing this instance and the tag 16 to the
        // DispatchingCallback that receives the result.
        dimensionsDecoder.decodeBitmap(point.x, point.y, new DispatchingCallback(this, 16));
    }

    @Override
    public int getHeight() {
        // In the region-decoding role, input holds the source bitmap, so the reported size is that
        // bitmap's size.
        return ((Bitmap) this.input).getHeight();
    }

    @Override
    public int getWidth() {
        return ((Bitmap) this.input).getWidth();
    }

    @Override
    public Bitmap decodeRegion(Rect rect, BitmapFactory.Options options) {
        // The Canvas and Paint are created once and reused by later calls; bitmap filtering
        // smooths the downscale.
        if (((Canvas) this.extra) == null) {
            this.extra = new Canvas();
            Paint paint = new Paint();
            this.data = paint;
            paint.setFilterBitmap(true);
        }
        // A sample size below 1 is treated as 1. Example: a 400x300 rect with inSampleSize 2 gives
        // a 200x150 output, the canvas scaled by 0.5 and the source shifted by minus left and
        // minus top so the rect's corner lands at 0,0.
        int max = Math.max(options.inSampleSize, 1);
        Bitmap createBitmap = Bitmap.createBitmap(rect.width() / max, rect.height() / max, Bitmap.Config.ARGB_8888);
        ((Canvas) this.extra).setBitmap(createBitmap);
        ((Canvas) this.extra).save();
        ((Canvas) this.extra).scale(1.0f / max, 1.0f / max);
        ((Canvas) this.extra).drawBitmap((Bitmap) this.input, -rect.left, -rect.top, (Paint) this.data);
        ((Canvas) this.extra).restore();
        ((Canvas) this.extra).setBitmap(null);
        return createBitmap;
    }

    @Override
    public ImageHeaderParser.ImageType getImageType() throws IOException {
        // Uses the same rewind as getOrientation, then asks the parser list for the image type.
        RecyclableBufferedInputStream markSupportingStream = (RecyclableBufferedInputStream) ((MultiCallbackHandler) this.input).target;
        markSupportingStream.reset();
        return com.bumptech.glide.d.getImageTypeFromStream((List) this.data, markSupportingStream, (ArrayPool) this.extra);
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
        RecyclableBufferedInputStream markSupportingStream = (RecyclableBufferedInputStream) ((MultiCallbackHandler) this.input).target;
        markSupportingStream.reset();
        // Decodes the whole stream from the marked position with the caller's options.
        return BitmapFactory.decodeStream(markSupportingStream, null, options);
    }

    // Looks up the public method with the configured name and parameter types, checking the return type if one is set.
    public Method findMethod(Class<?> cls) {
        Method method;
        // A null name means no method is configured, so lookup returns null; the modifier check
        // tests bit 1, Modifier.PUBLIC.
        if (((String) this.extra) == null) {
            return null;
        }
        try {
            method = cls.getMethod((String) this.extra, (Class[]) this.data);
            if ((method.getModifiers() & 1) == 0) {
                method = null;
            }
        } catch (NoSuchMethodException e) {
            method = null;
        }
        if (method != null) {
            // A null expected return type accepts any method; otherwise the return type must be
            // assignable to it, so Object accepts a method returning String.
            return (((Class) this.input) == null || ((Class) this.input).isAssignableFrom(method.getReturnType())) ? method : null;
        }
        return method;
    }

    public Object callMethod(Object obj, Object... objArr) {
        // A missing method raises an AssertionError; an exception thrown inside the target reaches
        // the caller as the InvocationTargetException itself, thrown without being declared.
        Method findMethod = findMethod(obj.getClass());
        if (findMethod != null) {
            try {
                return findMethod.invoke(obj, objArr);
            } catch (IllegalAccessException e) {
                AssertionError assertionError = new AssertionError("Unexpectedly could not call: " + findMethod);
                assertionError.initCause(e);
                throw assertionError;
            } catch (InvocationTargetException e) {
                throw sneakyThrow(e);
            }
        }
        throw new AssertionError("Method " + ((String) this.extra) + " not supported for object " + obj);
    }

    public void callVoidMethod(Object obj, Object... objArr) {
        Throwable targetException;
        try {
            // Unlike callMethod, a missing method or an access failure does nothing. An exception
            // from the target is unwrapped: runtime exceptions are rethrown as they are, and
            // checked ones are wrapped in an AssertionError.
            Method findMethod = findMethod(obj.getClass());
            if (findMethod != null) {
                try {
                    findMethod.invoke(obj, objArr);
                } catch (IllegalAccessException unused) {
                }
            }
        } catch (InvocationTargetException e) {
            targetException = e.getTargetException();
            if (!(targetException instanceof RuntimeException)) {
                AssertionError assertionError = new AssertionError("Unexpected exception");
                assertionError.initCause(targetException);
                throw assertionError;
            }
            throw (RuntimeException) targetException;
        }
    }

    @Override
    public void resetStream() {
        RecyclableBufferedInputStream markSupportingStream = (RecyclableBufferedInputStream) ((MultiCallbackHandler) this.input).target;
        // The stream sets its mark limit to its buffer's length, under its own lock.
        markSupportingStream.fixMarkLimit();
    }

    /**
     * Weekday-mask role: data is the MaskType table indexed by weekday, input the calendar, and
     * extra the set of types that are not allowed.
     */
    public AssetDecoder(CalendarBase calendarBase, EnumSet enumSet) {
        this.data = MaskType.values();
        this.input = calendarBase;
        this.extra = enumSet;
    }

    /**
     * Accepts either a JSON array of option objects or a single object: if parsing as an array
     * fails, the whole string is retried as one object, and input that parses as neither gives an
     * empty list. Array entries that are not objects, and options without a name, are skipped.
     */
    public static ArrayList parseIconBacks(String str) {
        ArrayList arrayList = new ArrayList<>();
        try {
            JSONArray jSONArray = new JSONArray(str);
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    IconBackOption parseIconBack = parseIconBack(optJSONObject);
                    if (parseIconBack != null) {
                        arrayList.add(parseIconBack);
                    }
                }
            }
        } catch (JSONException unused) {
            try {
                IconBackOption parseIconBack2 = parseIconBack(new JSONObject(str));
                if (parseIconBack2 != null) {
                    arrayList.add(parseIconBack2);
                }
            } catch (JSONException unused2) {
            }
        }
        return arrayList;
    }

    public static IconBackOption parseIconBack(JSONObject jSONObject) {
        // A missing scale or offset becomes NaN from optDouble, while the mask scale defaults to 1
        // and the index to -1.
        String optString = jSONObject.optString("iconback_name");
        float optDouble = (float) jSONObject.optDouble("iconback_scale");
        float optDouble2 = (float) jSONObject.optDouble("iconback_offsetX");
        float optDouble3 = (float) jSONObject.optDouble("iconback_offsetY");
        float optDouble4 = (float) jSONObject.optDouble("iconback_by_mask_scale", 1.0d);
        int optInt = jSONObject.optInt("iconback_index", -1);
        String optString2 = jSONObject.optString("icon_back_res");
        // Only the name is required; options without it are dropped before the resource JSON is
        // parsed.
        if (TextUtils.isEmpty(optString)) {
            return null;
        }
        // icon_back_res holds nested JSON, which Gson decodes into the mark bean.
        IconBackOption iconBackOption = new IconBackOption(optString, new Gson().fromJson(optString2, IconMarkBean.class));
        iconBackOption.scale = optDouble;
        iconBackOption.offsetX = optDouble2;
        iconBackOption.offsetY = optDouble3;
        iconBackOption.maskScale = optDouble4;
        iconBackOption.index = optInt;
        return iconBackOption;
    }

    @Override
    public boolean isAllowed(long j) {
        // Three helpers split the long into the values weekdayOfDate takes. The weekday it returns
        // indexes the MaskType table, and the date is allowed unless that type is in the excluded
        // set.
        int unpackBits36 = com.bumptech.glide.e_2.g0(j);
        int unpackBits28 = com.bumptech.glide.e_2.J(j);
        return !((Set) this.extra).contains(((MaskType[]) this.data)[((CalendarBase) this.input).weekdayOfDate(unpackBits36, unpackBits28, com.bumptech.glide.e_2.g(j))]);
    }

    /**
     * Arguments fill data, input and extra in that order, unlike the next constructor.
     */
    public AssetDecoder(Object obj, Object obj2, Object obj3) {
        this.data = obj;
        this.input = obj2;
        this.extra = obj3;
    }

    /**
     * Reflection role: input is the expected return type, extra is the method name and data is the
     * array of parameter types.
     */
    public AssetDecoder(GenericDeclaration genericDeclaration, Object obj, Object obj2) {
        this.input = genericDeclaration;
        this.extra = obj;
        this.data = obj2;
    }

    /**
     * Leaves every field null, so the fields must be set before any role method is called.
     */
    public AssetDecoder() {
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the exception is thrown as it is; the declared
        // RuntimeException return is never produced and only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
