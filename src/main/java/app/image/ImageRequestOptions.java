/*
 * RequestOptions subclass whose option methods return ImageRequestOptions, so option sets built
 * here or converted by ImageRequestManager keep this type through chaining and cloning. Most
 * overrides call the parent and cast the result back; downsample goes through the overridden set,
 * applyOptions is a non-overriding alias of apply, and centerCrop does not reach the parent at
 * all.
 */
package app.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestOptions extends RequestOptions {
    @Override
    public final ImageRequestOptions skipMemoryCache(boolean isCacheable) {
        return (ImageRequestOptions) super.skipMemoryCache(true);
    }

    @Override
    public final ImageRequestOptions transform(Transformation transformation) {
        // The transformation is applied as required (the parent passes the flag true).
        return (ImageRequestOptions) super.transform(transformation);
    }

    @Override
    public final ImageRequestOptions centerInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    /**
     * Same call as apply below under a name that overrides nothing; ImageRequestManager uses it to
     * merge plain options into a new instance, and values set on the argument replace the matching
     * ones here.
     */
    public final ImageRequestOptions applyOptions(BaseRequestOptions requestOptions) {
        return (ImageRequestOptions) super.apply(requestOptions);
    }

    @Override
    public final ImageRequestOptions apply(BaseRequestOptions other) {
        return (ImageRequestOptions) super.apply(other);
    }

    /**
     * After autoClone, later changes are made on a copy, so the cast depends on clone below
     * keeping this type.
     */
    @Override
    public final ImageRequestOptions autoClone() {
        return (ImageRequestOptions) super.autoClone();
    }

    @Override
    public final ImageRequestOptions clone() {
        // Copies keep this subclass type.
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public final ImageRequestOptions decode(Class resourceClass) {
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @Override
    public final ImageRequestOptions diskCacheStrategy(DiskCacheStrategy transformation) {
        return (ImageRequestOptions) super.diskCacheStrategy(transformation);
    }

    @Override
    public final ImageRequestOptions dontTransform() {
        return (ImageRequestOptions) super.dontTransform();
    }

    /**
     * Uses this class's set instead of the parent's downsample, so no cast is needed.
     */
    @Override
    public final ImageRequestOptions downsample(DownsampleStrategy scaleType) {
        // Sets the DownsampleStrategy.OPTION option to the given scale type.
        return set(DownsampleStrategy.OPTION, scaleType);
    }

    @Override
    public final ImageRequestOptions fitCenter() {
        return (ImageRequestOptions) super.fitCenter();
    }

    /**
     * Once locked, changing an option on this object makes the parent throw unless autoClone was
     * used.
     */
    @Override
    public final ImageRequestOptions lock() {
        // The parent sets its locked flag and returns this.
        return (ImageRequestOptions) super.lock();
    }

    @Override
    public final ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    public final ImageRequestOptions override(int width, int height) {
        // Width and height are pixels, e.g. override(300, 300) decodes for a 300 by 300 target.
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    public final ImageRequestOptions circleCrop() {
        return (ImageRequestOptions) super.circleCrop();
    }

    @Override
    public final ImageRequestOptions placeholder(Drawable drawable) {
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    @Override
    public final ImageRequestOptions priority(Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    /**
     * Shared by downsample above; the option and value are stored by the parent.
     */
    @Override
    public final ImageRequestOptions set(Option option, Object value) {
        return (ImageRequestOptions) super.set(option, value);
    }

    @Override
    public final ImageRequestOptions signature(Key key) {
        return (ImageRequestOptions) super.signature(key);
    }

    @Override
    public final ImageRequestOptions sizeMultiplier(float sizeMultiplier) {
        // Scales the target size, e.g. 0.25 with an 800 by 600 target gives 200 by 150.
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public final ImageRequestOptions centerCrop() {
        // Always throws a NullPointerException; calling centerCrop on these options fails.
        throw null;
    }
}
