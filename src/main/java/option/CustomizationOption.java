package option;

import android.view.View;

/** One choosable customization (an icon shape, mask, back plate, decoration, stroke or shadow) in a picker's list. */
public interface CustomizationOption {
    String getTitle();

    int getLayoutResId();

    void bindThumbnailTile(View view);

    boolean isActive(CustomizationManager manager);
}
