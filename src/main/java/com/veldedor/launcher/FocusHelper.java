package com.veldedor.launcher;

import android.view.KeyEvent;
import android.view.View;

/** Moves the focus between the icons of a page with the arrow keys. */
public final class FocusHelper {
    private FocusHelper() {
    }

    /** An arrow key moves the focus to the icon in the next cell that way; true when the key was used. */
    public static boolean handleAppsCustomizeKeyEvent(View v, int keyCode, KeyEvent e) {
        if (!(v.getParent() instanceof CellLayout) || !(v.getLayoutParams() instanceof CellLayout.LayoutParams)) {
            return false;
        }
        int dx = 0;
        int dy = 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                dx = -1;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                dx = 1;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                dy = -1;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                dy = 1;
                break;
            default:
                return false;
        }
        if (e.getAction() == KeyEvent.ACTION_DOWN) {
            CellLayout layout = (CellLayout) v.getParent();
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            View next = layout.getChildAt(lp.cellX + dx, lp.cellY + dy);
            if (next != null) {
                next.requestFocus();
                v.playSoundEffect(android.view.SoundEffectConstants.getContantForFocusDirection(
                        dx < 0 ? View.FOCUS_LEFT : dx > 0 ? View.FOCUS_RIGHT : dy < 0 ? View.FOCUS_UP : View.FOCUS_DOWN));
            }
        }
        return true;
    }
}
