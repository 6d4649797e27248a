package app.imageconfig;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

/**
 * This interface allows to provide custom Glide configurations.
 */
public interface ImageLoaderModule {

    /**
     * Receives the GlideBuilder, so options set here affect only a Glide instance built from it.
     */
    void applyOptions(Context context, GlideBuilder builder);

    void registerComponents(Context context, Glide glide, Registry registry);
}
