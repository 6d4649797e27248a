/*
 * An AdHolder backed by a list. refill replaces items with the contents of AdSources.list.
 * isAvailable needs both a non-empty list and a positive maxCount. obtainAd returns null.
 */
package ads;

import android.content.Context;

import registry.AdRegistry;
import sources.AdSources;
import tasks.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdQueue extends AdHolder {
    public ArrayList items;
    public int maxCount;

    @Override // ads.AdHolder
    public final void refill(Context context) {
        toString();
        HashMap map = AdRegistry.entries;
        // The list is cleared before the try block, so if an exception is thrown before addAll the
        // queue stays empty and isAvailable returns false.
        this.items.clear();
        try {
            ArrayList list = AdSources.list;
            TaskExecutor.run(new androidx.profileinstaller.d(context, 1));
            this.items.addAll(AdSources.list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // ads.AdHolder
    public final Object obtainAd() {
        toString();
        HashMap map = AdRegistry.entries;
        return null;
    }

    @Override // ads.AdHolder
    public final boolean isAvailable() {
        return this.items.size() > 0 && this.maxCount > 0;
    }
}
