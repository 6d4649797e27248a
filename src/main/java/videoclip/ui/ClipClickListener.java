/*
 * Handles a view click by reading the shared static clicked-clip index from ClipContainer.
 */
package videoclip.ui;

import android.view.View;

import com.videoclip.ClipContainer;

public final class ClipClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        int clickedIndex = ClipContainer.clickedIndex;
    }
}
