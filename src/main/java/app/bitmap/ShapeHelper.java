/*
 * Its int type picks the behaviour of valueFor and toString, while the same class also serves as a
 * Glide request-manager factory, a transition factory, a ByteBuffer file encoder and several no-op
 * listeners. Two static helpers do not depend on the type: one decodes base64 image data URLs and
 * one normalises native library names. The two extra constructors ignore their arguments and only
 * fix the type.
 */
package app.bitmap;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.image.ImageRequestManager;
import app.picker2.OptionsListener;
import app.picker2.PickerOption;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.util.ByteBufferUtil;
import dynamic.SchemeAngle;
import dynamic.SchemeValue;
import image.transition.ImageTransition;
import image.transition.ImageTransitionFactory;
import image.transition.NoOpTransition;
import app.colors.ColorScheme;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ShapeHelper implements RequestManagerRetriever.RequestManagerFactory, com.bumptech.glide.manager.f,
        com.bumptech.glide.manager.o_2, SchemeValue, SchemeAngle, Encoder, AssetErrorListener, OptionsListener,
        ImageTransitionFactory {

    public final int type;

    public ShapeHelper(int type) {
        this.type = type;
    }

    /**
     * Requires the "data:image" prefix, a comma, and a header ending in ";base64". For
     * "data:image/png;base64,AAAA" the header is "data:image/png;base64" and "AAAA" is decoded.
     * Each failed check throws IllegalArgumentException.
     */
    public static ByteArrayInputStream decodeDataUrl(String str) {
        if (!str.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        int commaIndex = str.indexOf(44);
        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        if (!str.substring(0, commaIndex).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        return new ByteArrayInputStream(Base64.decode(str.substring(commaIndex + 1), 0));
    }

    public static String toLibraryFileName(String str) {
        // Names already in the "lib….so" form are returned unchanged; others go through
        // System.mapLibraryName, which on Android turns "foo" into "libfoo.so".
        if (str.startsWith("lib") && str.endsWith(".so")) {
            return str;
        }
        return System.mapLibraryName(str);
    }

    @Override
    public ImageTransition getTransition(int dataSource, boolean isFirstResource) {
        // Every load gets the no-op transition, whatever its data source.
        return NoOpTransition.NO_TRANSITION;
    }

    @Override
    public double valueFor(ColorScheme scheme) {
        switch(this.type) {
            case 8:
                // Type 8 reads chroma instead of a shifted hue.
                return scheme.chroma;
            default:
                // hue shifted by -50 degrees, wrapped into [0, 360)
                double dA = scheme.hue - 50.0d;
                // For hue 30 the shift gives -20, and -20 % 360 + 360 = 340; for hue 400 the
                // result is 350.
                if (dA < 0.0d) {
                    return (dA % 360.0d) + 360.0d;
                }
                return dA >= 360.0d ? dA % 360.0d : dA;
        }
    }

    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        return new ImageRequestManager(glide, lifecycle, treeNode, context);
    }

    @Override
    public void e() {
    }

    @Override
    public void error(AssetDescriptor assetDescriptor, Throwable th) {
        assetDescriptor.toString();
    }

    /**
     * The body is empty, so onRefresh changes nothing.
     */
    public void reset() {
    }

    /** The options listener's refresh is this helper's reset (HomeWallpaperHelper rereads its prefs). */
    @Override
    public void onRefresh() {
        reset();
    }

    @Override
    public void onOptionSelected(PickerOption pickerOption) {
    }

    @Override
    public boolean encode(Object obj, File file, Options options) {
        // The object must be a ByteBuffer; any other type fails the cast with ClassCastException.
        ByteBuffer byteBuffer = (ByteBuffer)obj;
        try {
            ByteBufferUtil.toFile(byteBuffer, file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                return false;
            }
            return false;
        }
    }

    public String toString() {
        switch(this.type) {
            case 6:
                // Type 6 gives a fixed string in which every field is null; other types use
                // Object's default.
                return "|speed:null|pressure:null|distance:null|temperature:null";
            default:
                return super.toString();
        }
    }

    public ShapeHelper(com.bumptech.glide.manager.j_2 owner, FragmentManager fragmentManager) {
        // Neither argument is stored; the only state kept is type 5.
        this(5);
    }

    public ShapeHelper(Context context) {
        // The context is not stored; the type is set to 14.
        this(14);
    }
}
