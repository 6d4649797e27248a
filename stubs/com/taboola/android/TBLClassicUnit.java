// Stand-in for the Taboola SDK's classic unit view (see Taboola.java in this folder). There is no
// news service here: each fetch reports, on the main thread, that no items came back.
package com.taboola.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taboola.android.listeners.TBLClassicListener;

public class TBLClassicUnit extends FrameLayout {
    TBLClassicListener listener;

    public TBLClassicUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fetchContent() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdReceiveFail("No news items: the news service is not available");
            }
        });
    }

    public void refresh() {
        fetchContent();
    }
}
