/*
 * Click listener that acts on a type fixed at construction. Type 1 sends media key 87, the Android
 * next-track key code, through MusicPlayComponentView. Type 0 and any other type do nothing.
 */
package app.ui.callbacks;

import android.view.View;

import musicplayer.MusicPlayComponentView;

public final class ClickRouter implements View.OnClickListener {

    public final int type;

    public ClickRouter(int type) {
        this.type = type;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            default:
                return;
            case 1:
                MusicPlayComponentView.sendMediaKey(87);
                return;
            case 0:
                break;
        }
    }

    private void onPlayClick(View view) {
    }

    private void onPauseClick(View view) {
    }
}
