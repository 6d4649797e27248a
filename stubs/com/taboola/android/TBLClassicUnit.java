/* Stand-in for the Taboola Android SDK (com.taboola.android), which no registry here serves: only the members the app calls. No content network is reached: a fetch reports onAdReceiveFail, so the news card shows its error state. */
package com.taboola.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taboola.android.listeners.TBLClassicListener;

/** The feed view. With no content network every fetch fails, reported on the main thread. */
public class TBLClassicUnit extends FrameLayout {
    String placement;
    String mode;
    TBLClassicListener listener;

    public TBLClassicUnit(Context context) {
        super(context);
    }

    public TBLClassicUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fetchContent() {
        if (listener != null) {
            post(() -> listener.onAdReceiveFail("No content network"));
        }
    }

    public void refresh() {
        fetchContent();
    }
}
