package com.veldedor.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldedor.launcher.dialog.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "not the default launcher" notice: its confirm button hands the click to the listener, which dismisses. */
@RunWith(RobolectricTestRunner.class)
public class MaterialDialogTest {

    private static TextView findText(View view, CharSequence text) {
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void confirmButtonRunsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialDialog dialog = new MaterialDialog(activity);
        View content = new View(activity);
        dialog.setView(content);
        dialog.setTitle("Title");
        dialog.setPositiveButton(android.R.string.ok, new DismissDialogClickListener(dialog, 1));
        dialog.show();
        assertTrue(dialog.isShowing());

        View root = content.getRootView();
        findText(root, activity.getText(android.R.string.ok)).performClick();
        assertFalse(dialog.isShowing());
    }
}
