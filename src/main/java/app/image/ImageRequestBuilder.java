/*
 * Subclasses Glide's request builder so that every chained option call keeps returning
 * ImageRequestBuilder instead of the generic parent type. Each override calls its parent
 * counterpart and casts the result back, so callers can chain load, caching, transformation and
 * sizing calls in any order and still hold this type. ImageRequestManager.as is where these
 * builders are created, which is what lets that manager's casts succeed. downsample alone skips
 * its parent counterpart and goes through the overridden set.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public final class ImageRequestBuilder extends RequestBuilder {
    /**
     * Keeps no state of its own; transcodeClass fixes the resource type the finished request
     * produces, e.g. Drawable.class when created through ImageRequestManager.asDrawable.
     */
    public ImageRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final ImageRequestBuilder skipMemoryCache(boolean isCacheable) {
        // Like every cast in this class, this assumes the parent returns this builder or a copy of
        // the same runtime class; any other result would throw ClassCastException.
        return (ImageRequestBuilder) super.skipMemoryCache(isCacheable);
    }

    @Override
    public final ImageRequestBuilder transform(Transformation transformation) {
        return (ImageRequestBuilder) super.transform(transformation);
    }

    @Override
    public final ImageRequestBuilder centerInside() {
        return (ImageRequestBuilder) super.centerInside();
    }

    @Override
    public final ImageRequestBuilder addListener(RequestListener requestListener) {
        return (ImageRequestBuilder) super.addListener(requestListener);
    }

    @Override
    public final ImageRequestBuilder apply(BaseRequestOptions requestOptions) {
        return (ImageRequestBuilder) super.apply(requestOptions);
    }

    /**
     * The given builder is kept by the parent as the request to run if this one fails.
     */
    @Override
    public final ImageRequestBuilder error(RequestBuilder transitionOptions) {
        return (ImageRequestBuilder) super.error(transitionOptions);
    }

    @Override
    public final ImageRequestBuilder load(Drawable drawable) {
        return (ImageRequestBuilder) super.load(drawable);
    }

    @Override
    public final ImageRequestBuilder load(Uri resourceUri) {
        return (ImageRequestBuilder) super.load(resourceUri);
    }

    @Override
    public final ImageRequestBuilder load(File file) {
        return (ImageRequestBuilder) super.load(file);
    }

    @Override
    public final ImageRequestBuilder load(Integer resourceId) {
        return (ImageRequestBuilder) super.load(resourceId);
    }

    /**
     * Overload resolution is static, so this catch-all is used only when the argument's declared
     * type matches no narrower overload; a String held in an Object variable still comes here.
     */
    @Override
    public final ImageRequestBuilder load(Object model) {
        return (ImageRequestBuilder) super.load(model);
    }

    @Override
    public final ImageRequestBuilder load(String model) {
        return (ImageRequestBuilder) super.load(model);
    }

    @Override
    public final ImageRequestBuilder getDownloadOnlyRequest() {
        return (ImageRequestBuilder) super.getDownloadOnlyRequest();
    }

    @Override
    public final ImageRequestBuilder transition(TransitionOptions transitionOptions) {
        return (ImageRequestBuilder) super.transition(transitionOptions);
    }

    @Override
    public final ImageRequestBuilder clone() {
        // The copy is independent, so options changed on it leave this builder as it was.
        return (ImageRequestBuilder) super.clone();
    }

    @Override
    public final ImageRequestBuilder centerCrop() {
        return (ImageRequestBuilder) super.centerCrop();
    }

    @Override
    public final ImageRequestBuilder decode(Class resourceClass) {
        return (ImageRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public final ImageRequestBuilder diskCacheStrategy(DiskCacheStrategy transformation) {
        return (ImageRequestBuilder) super.diskCacheStrategy(transformation);
    }

    @Override
    public final ImageRequestBuilder dontAnimate() {
        return (ImageRequestBuilder) super.dontAnimate();
    }

    @Override
    public final ImageRequestBuilder dontTransform() {
        return (ImageRequestBuilder) super.dontTransform();
    }

    /**
     * Routes through the overridden set below rather than the parent's downsample, so the result
     * already has this type and needs no cast.
     */
    @Override
    public final ImageRequestBuilder downsample(DownsampleStrategy scaleType) {
        // Sets the DownsampleStrategy.OPTION option to the given scale type.
        return set(DownsampleStrategy.OPTION, scaleType);
    }

    @Override
    public final ImageRequestBuilder fitCenter() {
        return (ImageRequestBuilder) super.fitCenter();
    }

    @Override
    public final ImageRequestBuilder optionalCenterCrop() {
        return (ImageRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final ImageRequestBuilder optionalCenterInside() {
        return (ImageRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public final ImageRequestBuilder optionalFitCenter() {
        return (ImageRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public final ImageRequestBuilder override(int width, int height) {
        // Fixes the decode size in pixels, e.g. override(200, 100) loads for a 200 by 100 target
        // instead of the measured view size.
        return (ImageRequestBuilder) super.override(width, height);
    }

    @Override
    public final ImageRequestBuilder circleCrop() {
        return (ImageRequestBuilder) super.circleCrop();
    }

    @Override
    public final ImageRequestBuilder placeholder(Drawable drawable) {
        return (ImageRequestBuilder) super.placeholder(drawable);
    }

    @Override
    public final ImageRequestBuilder priority(Priority priority) {
        return (ImageRequestBuilder) super.priority(priority);
    }

    /**
     * Also the path taken by downsample above, so a change here affects both.
     */
    @Override
    public final ImageRequestBuilder set(Option option, Object value) {
        return (ImageRequestBuilder) super.set(option, value);
    }

    @Override
    public final ImageRequestBuilder signature(Key key) {
        return (ImageRequestBuilder) super.signature(key);
    }

    @Override
    public final ImageRequestBuilder sizeMultiplier(float sizeMultiplier) {
        // Scales the target size, e.g. 0.5 with a 400 by 300 target loads for 200 by 150.
        return (ImageRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }
}
