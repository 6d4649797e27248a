/*
 * Settings list item that shows the preview fragment's slice. bindView finds the SliceView, stores
 * it on the fragment and subscribes it to the fragment's slice LiveData, and onShown detaches it
 * again. The SliceView is itself the observer, so the fragment's sliceView and sliceData fields
 * form the shared state.
 */
package app.customization.settings;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.slice.widget.SliceView;

import app.theme.listeners.ActionItem;
import com.veldedor.launcher.R;

public final class SliceSection extends ActionItem {
    public final PreviewFragment fragment;

    public SliceSection(final PreviewFragment fragment, final Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.section_settings_slice;
    }

    @Override
    public final void onShown() {
        final PreviewFragment host = this.fragment;
        final LiveData data = host.sliceData;
        // All three checks are needed because sliceData may never have been set and bindView may
        // not have run yet.
        if (data != null && data.hasObservers() && host.sliceView != null) {
            host.sliceData.removeObserver(host.sliceView);
        }
    }

    @Override
    public final void bindView(final View view) {
        final PreviewFragment host = this.fragment;
        host.sliceView = (SliceView)view.findViewById(R.id.settings_slice);
        host.sliceView.setMode(2);
        host.sliceView.setScrollable(false);
        if (host.sliceData != null) {
            // observeForever is not tied to a lifecycle, so the view stays subscribed until
            // removeObserver is called.
            host.sliceData.observeForever(host.sliceView);
        }
    }
}
