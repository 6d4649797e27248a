package com.veldedor.launcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * We need a custom version of an EditText to better detect when focus has been lost in order
 * to dismiss the SoftKeyboard.
 */
public class FolderEditText extends EditText {

    private Folder mFolder;
    private Activity activity;

    public FolderEditText(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFolder(Folder folder) {
        mFolder = folder;
    }

    /* Requests focus and forces the soft keyboard to be shown. */
    public void showSoftInputFromWindow(Launcher launcher) {
        this.activity = launcher;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        // Keeps the keyboard up while the name is being edited.
        launcher.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The keyboard is hidden on focus loss only after showSoftInputFromWindow has set the
        // activity; before that, nothing changes.
        if(!focused) {
            if (activity!=null) {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * Finishes editing the folder name when BACK is pressed.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // BACK is caught before the IME consumes it, so editing ends even with the keyboard open;
        // setFolder must have been called first, and the event still goes on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            mFolder.doneEditingFolderName();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
