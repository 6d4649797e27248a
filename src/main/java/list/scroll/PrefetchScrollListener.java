/*
 * Relays RecyclerView scroll offsets to a ScrollListenerAdapter wrapped around a k_2 built from
 * the given w, ConfirmClickListener and ThemeConfig. Only onScrolled is overridden, so
 * scroll-state changes never reach the adapter.
 */
package list.scroll;

import androidx.recyclerview.widget.RecyclerView;

import util.ThemeConfig;

import com.android.customization.model.color.ConfirmClickListener;
import com.bumptech.glide.k_2;
import com.bumptech.glide.w;

public final class PrefetchScrollListener extends RecyclerView.OnScrollListener {
    public final ScrollListenerAdapter scrollListener;

    public PrefetchScrollListener(
            w           glide,
            ConfirmClickListener requestBuilder,
            ThemeConfig themeConfig) {
        k_2 glideScrollListener = new k_2(
                glide, requestBuilder, themeConfig);
        this.scrollListener = new ScrollListenerAdapter(glideScrollListener);
    }

    @Override
    public final void onScrolled(
            RecyclerView recyclerView,
            int dx,
            int dy) {
        // Change filtering happens in the adapter, so every callback is forwarded as is.
        scrollListener.onScrolled(recyclerView, dx, dy);
    }
}
