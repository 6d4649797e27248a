package app.theme.listeners;

import android.view.View;

import com.android.wallpaper.widget.BottomActionBar;

import java.util.function.Consumer;

/**
 * Removes the click listener from each view it receives. Each element must be a View.
 */
public final class ClearClickConsumer implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        View view = (View) obj;
        int i = BottomActionBar.j;
        view.setOnClickListener(null);
    }
}
