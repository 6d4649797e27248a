package com.welrovan.editlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Looper;

import com.veldedor.launcher.BubbleTextView;
import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.FastBitmapDrawable;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.ItemInfo;
import com.veldedor.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {
    private static BubbleTextView firstIcon(Launcher launcher) {
        return (BubbleTextView) ((CellLayout) launcher.getWorkspace().getPageAt(0)).getChildAt(0, 0);
    }

    /** The editor opened on a desktop app, as the drop bar's edit target opens it: a new label and a picked icon, applied. */
    @Test
    public void theNewLabelAndIconShowOnTheHomeScreen() {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        ItemInfo info = (ItemInfo) firstIcon(launcher).getTag();
        Bitmap icon = ((FastBitmapDrawable) firstIcon(launcher).getCompoundDrawables()[1]).getBitmap();
        EditInfoActivity.start(launcher, info.id, "Alpha", icon, icon, apps[0], false, true);
        controller.pause();
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        edit.titleEdit.setText("Diary");
        edit.iconAdapter.onItemClick(1);
        edit.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        BubbleTextView alpha = firstIcon(controller.get());
        assertEquals("Diary", alpha.getText().toString());
        Bitmap shown = ((FastBitmapDrawable) alpha.getCompoundDrawables()[1]).getBitmap();
        assertEquals(Integer.toHexString(0xFF64B5F6), Integer.toHexString(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
    }
}
