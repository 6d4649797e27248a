/*
 * Bundles small default implementations of several Glide and Play service interfaces in one class.
 * As a bitmap pool it keeps nothing: get and getDirty allocate a new bitmap, and put recycles the
 * one it is given. As an encoder it writes a GIF drawable's bytes to a file, and as a loader
 * converter it exposes byte arrays as InputStreams.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.internal.play_billing.zzfv;

import app.pool.Factory;
import com.bumptech.glide.util.ByteBufferUtil;
import cache.BitmapPool;
import engine.PooledResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.Options;
import load.ResourceEncoder;
import com.bumptech.glide.request.RequestOptions;
import task.ResultCallback;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class GifEncoder implements Transformer, com.bumptech.glide.Glide.RequestOptionsFactory, Lifecycle, com.bumptech.glide.load.Option.CacheKeyUpdater,
        com.bumptech.glide.load.model.ByteArrayLoader.Converter, BitmapPool, Factory, ResultCallback, callback.ResultCallback, ResourceEncoder {

    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public Object apply(Object obj) {
        return ((zzfv) obj).zzh();
    }

    @Override
    public void clearMemory() {
    }

    @Override
    public RequestOptions build() {
        return new RequestOptions();
    }

    @Override
    public void setSizeMultiplier(float multiplier) {
    }

    @Override
    public Object create() {
        return new PooledResource();
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        // Nothing is reused, so each request costs a fresh allocation and getDirty behaves the
        // same as get.
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest digest) {
    }

    @Override
    public void put(Bitmap bitmap) {
        // The bitmap is recycled at once, so a caller must not draw it after handing it back here.
        bitmap.recycle();
    }

    @Override
    public void removeListener(LifecycleListener listener) {
    }

    @Override
    public Object convert(byte[] bArr) {
        // The stream reads straight from the array and matches the InputStream type reported by
        // getDataClass.
        return new ByteArrayInputStream(bArr);
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public void release() {
    }

    @Override
    public int getEncodeStrategy(Options options) {
        return 1;
    }

    @Override
    public void addListener(LifecycleListener listener) {
        // The listener is started at once and never tracked, so removeListener has nothing to
        // undo.
        listener.onStart();
    }

    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public boolean encode(Object obj, File file, Options options) {
        GifDrawable drawable = (GifDrawable) ((Resource) obj).get();
        try {
            // A read-only view is written, so the drawable's own buffer keeps its position.
            ByteBufferUtil.toFile(drawable.getBuffer().asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            Log.isLoggable("GifEncoder", 5);
            // A write failure is reported only through the false result.
            return false;
        }
    }

}
