package app.store.ui;

import android.util.Log;

import app.clock.ClockFragment;
import app.clockface.ClockFaceTile;
import app.clockpicker.ClockAdapter;
import app.loader.LoadCallback;
import app.task.callbacks.OptionSelectionCallback;

import com.welrovan.theme.store.RippleView;
import com.welrovan.theme.store.WallpaperTabActivity;

import java.util.Iterator;
import java.util.List;

/**
 * The meaning of host depends on the callback. It is a ClockFragment for onLoaded and onError, and
 * a WallpaperTabActivity for onComplete.
 */
public final class BitmapHolder implements RippleCompleteListener, LoadCallback {

    public Object host;

    public BitmapHolder(Object host) {
        this.host = host;
    }

    @Override
    public void onLoaded(List list) {
        ClockFragment clockFragment = (ClockFragment) this.host;
        clockFragment.progressBar.hide();
        clockFragment.adapter = new ClockAdapter(clockFragment.context, list, true, 1);
        OptionSelectionCallback selectionCallback = new OptionSelectionCallback(this, 1);
        ClockAdapter adapter = clockFragment.adapter;
        adapter.listeners.add(selectionCallback);
        clockFragment.adapter.setCurrentClock(clockFragment.currentClock);
        // If several tiles are active, the last match in list order wins.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ClockFaceTile clockFaceTile = (ClockFaceTile) it.next();
            if (clockFaceTile.isActive(clockFragment.currentClock)) {
                clockFragment.selectedClock = clockFaceTile;
            }
        }
        // Falls back to the first tile. An empty list throws here.
        if (clockFragment.selectedClock == null) {
            clockFragment.selectedClock = (ClockFaceTile) list.get(0);
        }
        ClockFragment.bindSelectedClock(clockFragment);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        ((WallpaperTabActivity) this.host).selectPage(0);
    }

    @Override
    public void onError(Throwable th) {
        if (th != null) {
            Log.e("ClockFragment", "Error loading clockfaces", th);
        }
        ClockFragment clockFragment = (ClockFragment) this.host;
        clockFragment.progressBar.hide();
        // 8 is View.GONE and 0 is View.VISIBLE, so the error view replaces the content.
        clockFragment.contentView.setVisibility(8);
        clockFragment.errorView.setVisibility(0);
    }

    public BitmapHolder() {}
}
