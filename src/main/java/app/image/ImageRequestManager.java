/*
 * Glide request manager that produces ImageRequestBuilder instances and keeps its options as
 * ImageRequestOptions. asDrawable calls the as factory directly, and the load overloads and
 * asBitmap reach it through the parent, so each of their casts to ImageRequestBuilder holds.
 * Options given to setDefaultRequestOptions pass through setRequestOptions, which converts plain
 * RequestOptions to the subclass.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder as(Class resourceClass) {
        // Every load path that reaches as returns this builder type, which the casts in the other
        // overrides rely on.
        return new ImageRequestBuilder(glide, this, resourceClass, context);
    }

    @Override
    public final RequestBuilder asBitmap() {
        return (ImageRequestBuilder) super.asBitmap();
    }

    @Override
    public final RequestBuilder asDrawable() {
        // Drawable requests are built through as, so they get the subclass too.
        return (ImageRequestBuilder) as(Drawable.class);
    }

    @Override
    public final RequestBuilder load(Drawable drawable) {
        return (ImageRequestBuilder) super.load(drawable);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (ImageRequestBuilder) super.load(uri);
    }

    @Override
    public final RequestBuilder load(File file) {
        return (ImageRequestBuilder) super.load(file);
    }

    @Override
    public final RequestBuilder load(Object resourceId) {
        return (ImageRequestBuilder) super.load(resourceId);
    }

    @Override
    public final RequestBuilder load(Integer resourceId) {
        return (ImageRequestBuilder) super.load(resourceId);
    }

    @Override
    public final RequestBuilder load(String string) {
        return (ImageRequestBuilder) super.load(string);
    }

    /**
     * An object already of the subclass is stored unchanged; any other is merged into a fresh
     * ImageRequestOptions via applyOptions, e.g. plain options with a disk cache strategy become
     * the subclass carrying that strategy.
     */
    @Override
    protected final void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof ImageRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new ImageRequestOptions().applyOptions(requestOptions));
        }
    }

    @Override
    public final RequestManager setDefaultRequestOptions(RequestOptions requestOptions) {
        // Holds this manager's monitor while the parent replaces the defaults through
        // setRequestOptions, then returns this so calls can chain.
        synchronized (this) {
            super.setDefaultRequestOptions(requestOptions);
        }
        return this;
    }
}
