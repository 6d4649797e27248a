package app.image;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.manager.o_2;
import com.bumptech.glide.u_2;
import com.bumptech.glide.w;

import java.io.File;

/**
 * Request manager that creates ImageRequestBuilder instances and keeps its default options as
 * ImageRequestOptions.
 */
public final class ImageRequestManager extends w {
    public ImageRequestManager(com.bumptech.glide.c_2 glide, com.bumptech.glide.manager.g lifecycle, o_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final u_2 a(Class resourceClass) {
        // Every load path that reaches a returns this builder type, which the casts in the other
        // overrides rely on.
        return new ImageRequestBuilder(a, this, resourceClass, b);
    }

    @Override
    public final u_2 b() {
        return (ImageRequestBuilder) super.b();
    }

    @Override
    public final u_2 c() {
        // Drawable requests are built through a, so they get the subclass too.
        return (ImageRequestBuilder) a(Drawable.class);
    }

    @Override
    public final u_2 e(ColorDrawable drawable) {
        return (ImageRequestBuilder) super.e(drawable);
    }

    @Override
    public final u_2 f(Uri uri) {
        return (ImageRequestBuilder) super.f(uri);
    }

    @Override
    public final u_2 g(File file) {
        return (ImageRequestBuilder) super.g(file);
    }

    @Override
    public final u_2 h(Comparable resourceId) {
        return (ImageRequestBuilder) super.h(resourceId);
    }

    @Override
    public final u_2 i(Integer resourceId) {
        return (ImageRequestBuilder) super.i(resourceId);
    }

    @Override
    public final u_2 j(String string) {
        return (ImageRequestBuilder) super.j(string);
    }

    /**
     * Wraps foreign option objects in ImageRequestOptions so the stored defaults always have this
     * type.
     */
    @Override
    public final void o(x1.g requestOptions) {
        if (requestOptions instanceof ImageRequestOptions) {
            super.o(requestOptions);
        } else {
            super.o(new ImageRequestOptions().applyOptions(requestOptions));
        }
    }

    @Override
    public final w n(x1.g requestOptions) {
        // Holds this manager's lock while the parent updates the options.
        synchronized (this) {
            super.n(requestOptions);
        }
        return this;
    }
}
