/*
 * Lifecycle contract for a picker section: availability check, view creation, binding, state
 * saving and release; WallpaperPickerState implements it.
 */
package app.picker2;

import android.content.Context;
import android.os.Bundle;

import com.android.wallpaper.picker.SectionView;

public interface SectionController {
    SectionView createSectionView(Context context);

    boolean isAvailable(Context context);

    void onBind();

    void onSaveInstanceState(Bundle bundle);

    void release();
}
