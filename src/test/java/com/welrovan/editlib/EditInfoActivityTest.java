/*
 * Robolectric tests of the icon editor. The editor is opened either with EditInfoActivity.start on
 * a launcher item or by dragging a drawer app onto the drop bar's Edit target. A new label and a
 * list icon, a picked photo, or a reset is then applied. The home screen and the drawer are
 * checked for the label, for the centre pixel of the shown icon, or for bitmap equality with the
 * app's own icon. Edits must survive a package-changed broadcast, a drag of the app's copy to the
 * desktop and a full launcher restart. The editor's static icon folder is cleared after each test
 * so that no test reuses another's storage.
 */
package com.welrovan.editlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.graphics.Rect;
import android.os.Looper;

import com.veldedor.launcher.BubbleTextView;
import com.veldedor.launcher.CellLayout;
import com.veldedor.launcher.FastBitmapDrawable;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.ItemInfo;
import com.veldedor.launcher.DrawerTest;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.LauncherTest;
import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {
    /** The icons' folder is looked up once a process (externalDir); each test has folders of its own. */
    @After
    public void forgetTheIconFolder() {
        EditInfoActivity.externalDir = null;
    }

    private static BubbleTextView firstIcon(Launcher launcher) {
        // Reads the item at cell 0,0 of the workspace's first page, where the tests expect the
        // first installed app.
        return (BubbleTextView) ((CellLayout) launcher.getWorkspace().getPageAt(0)).getChildAt(0, 0);
    }

    /** The drawer's first app edited in the icon editor to "Diary" with the list's first picture, and applied. */
    private static void editToDiary(Launcher launcher) {
        // onItemClick(1) picks the list's second entry, which is the first picture; entry 0 opens
        // the photo picker instead. Idling after Apply lets the posted work reach the launcher.
        EditInfoActivity edit = editFromTheDrawer(launcher, 0);
        edit.titleEdit.setText("Diary");
        edit.iconAdapter.onItemClick(1);
        edit.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The editor on the app in the drawer's first row at column x, opened as the user does: dropped on the drop bar's Edit. */
    public static EditInfoActivity editFromTheDrawer(Launcher launcher, int x) {
        // The drawer is shown first so its first page is laid out; the long click must start a
        // drag, or the assert fails.
        launcher.showAllApps(false, true);
        assertTrue(((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(x, 0).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The Edit target's rect is taken relative to the drag layer, so the drop point at its
        // centre is in drag-layer coordinates.
        Rect target = new Rect();
        launcher.getDragLayer().getViewRectRelativeToSelf(launcher.findViewById(R.id.edit_target_text), target);
        LauncherTest.dragTo(launcher, target.centerX(), target.centerY());
        // A drop on Edit starts the editor through the application, so the intent is taken from
        // the application's shadow and used to build and set up the activity.
        return Robolectric.buildActivity(EditInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** The editor opened on a desktop app, as the drop bar's edit target opens it: a new label and an icon tapped in the list (marked as chosen), applied; an update keeps them. */
    @Test
    public void theNewLabelAndIconShowOnTheHomeScreen() throws InterruptedException {
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        ItemInfo info = (ItemInfo) firstIcon(launcher).getTag();
        // The icon the desktop draws is passed as both bitmap arguments.
        Bitmap icon = ((FastBitmapDrawable) firstIcon(launcher).getCompoundDrawables()[1]).getBitmap();
        EditInfoActivity.start(launcher, info.id, "Alpha", icon, icon, apps[0], false, true);
        // The launcher is paused while the editor is in front and resumed after Apply, as a real
        // switch to the editor would do.
        controller.pause();
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        edit.titleEdit.setText("Diary");
        // the list's second icon tapped, then marked as chosen
        edit.recyclerView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tapped entry's background becomes colors[0], which marks it as the chosen icon.
        assertEquals(edit.colors[0], ((android.graphics.drawable.ColorDrawable) edit.recyclerView.getChildAt(1).getBackground()).getColor());
        edit.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        BubbleTextView alpha = firstIcon(controller.get());
        assertEquals("Diary", alpha.getText().toString());
        Bitmap shown = ((FastBitmapDrawable) alpha.getCompoundDrawables()[1]).getBitmap();
        // Pixels are compared as hex strings so that a failure prints readable ARGB; the centre
        // pixel must match the colour of the picked list picture.
        assertEquals(Integer.toHexString(0xFF64B5F6), Integer.toHexString(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));

        // an update of the app leaves the name and icon the user gave it
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED,
                Uri.fromParts("package", apps[0].getPackageName(), null)));
        // waitForTheModel lets the launcher reload the changed package before the icon is read
        // again, and the edit must survive that reload.
        HomeHost.waitForTheModel();
        alpha = firstIcon(controller.get());
        assertEquals("Diary", alpha.getText().toString());
        shown = ((FastBitmapDrawable) alpha.getCompoundDrawables()[1]).getBitmap();
        assertEquals(Integer.toHexString(0xFF64B5F6), Integer.toHexString(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
    }

    /** An app dropped from the drawer on the drop bar's Edit, given a new label and icon: the drawer and its desktop copy show them, after a restart too. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anAppEditedFromTheDrawerShowsItsNewLabelAndIconInTheDrawerAfterARestartToo() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        editToDiary(launcher);

        launcher.showAllApps(false, true);
        // Diary now comes after Beta, so the drawer orders the app by its new label.
        assertEquals(List.of("Beta", "Diary"), DrawerTest.drawerLabels(launcher));
        // the icon is kept in the app's own storage, not under the process's working folder
        assertArrayEquals(new String[]{apps[0].getPackageName() + "_" + apps[0].getClassName()},
                new File(launcher.getExternalFilesDir(null), ".changeicon/.changeicon").list());
        // its copy dragged from the drawer to the desktop keeps the new label and icon there, after the restart too
        assertTrue(((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(1, 0).performLongClick());
        // cellCenter gives the coordinates of cell 2,3 on the first page, so the dropped copy is
        // read back from that cell.
        int[] cell = LauncherTest.cellCenter(launcher, 2, 3);
        LauncherTest.dragTo(launcher, cell[0], cell[1]);
        assertEquals("Diary", ((BubbleTextView) ((CellLayout) launcher.getWorkspace().getPageAt(0)).getChildAt(2, 3)).getText().toString());
        // The launcher is fully torn down and a new one started, so the label and icon must come
        // from stored data rather than from views still in memory.
        controller.pause().stop().destroy();
        Launcher again = HomeHost.start().get();
        BubbleTextView placed = (BubbleTextView) ((CellLayout) again.getWorkspace().getPageAt(0)).getChildAt(2, 3);
        assertEquals("Diary", placed.getText().toString());
        Bitmap shown = ((FastBitmapDrawable) placed.getCompoundDrawables()[1]).getBitmap();
        assertEquals(Integer.toHexString(0xFF64B5F6), Integer.toHexString(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        again.showAllApps(false, true);
        assertEquals(List.of("Beta", "Diary"), DrawerTest.drawerLabels(again));
        // The renamed app sits at column 1 of the drawer's first row, after Beta.
        BubbleTextView diary = (BubbleTextView) ((CellLayout) again.mAppsCustomizeContent.getPageAt(0)).getChildAt(1, 0);
        shown = ((FastBitmapDrawable) diary.getCompoundDrawables()[1]).getBitmap();
        assertEquals(Integer.toHexString(0xFF64B5F6), Integer.toHexString(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
    }

    /** An edited app updated while its copy is dragged from the drawer: the copy keeps the edit, as the drawer does. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anEditedAppUpdatedWhileItsCopyIsDraggedKeepsItsLabelAndIconOnTheDesktop() throws InterruptedException {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        ComponentName[] apps = HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        editToDiary(launcher);
        launcher.showAllApps(false, true);
        // The long click starts a drag of the edited app's copy. The package-changed broadcast is
        // handled while that drag is in progress, and the drop happens only after the model has
        // reloaded.
        assertTrue(((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(1, 0).performLongClick());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED,
                Uri.fromParts("package", apps[0].getPackageName(), null)));
        HomeHost.waitForTheModel();
        int[] cell = LauncherTest.cellCenter(launcher, 2, 3);
        LauncherTest.dragTo(launcher, cell[0], cell[1]);
        BubbleTextView placed = (BubbleTextView) ((CellLayout) launcher.getWorkspace().getPageAt(0)).getChildAt(2, 3);
        assertEquals("Diary", placed.getText().toString());
        Bitmap shown = ((FastBitmapDrawable) placed.getCompoundDrawables()[1]).getBitmap();
        assertEquals(Integer.toHexString(0xFF64B5F6), Integer.toHexString(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
    }

    /** Reset ticked in the editor on an app edited before: Apply gives back the app's own icon, in the drawer and on the desktop, after a restart too. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void resetGivesBackTheAppsOwnIcon() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
        HomeHost.installApps("Alpha", "Beta");
        ActivityController<Launcher> controller = HomeHost.start();
        Launcher launcher = controller.get();
        // own and ownInDrawer keep the unedited icon as the desktop and the drawer draw it, taken
        // before any edit, for later sameAs checks.
        Bitmap own = ((FastBitmapDrawable) firstIcon(launcher).getCompoundDrawables()[1]).getBitmap();
        launcher.showAllApps(false, true);
        BubbleTextView alpha = (BubbleTextView) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0);
        Bitmap ownInDrawer = ((FastBitmapDrawable) alpha.getCompoundDrawables()[1]).getBitmap();
        // The app is edited twice: first from the drawer, then from the desktop through start,
        // with the edited icon shown passed as both bitmaps.
        editToDiary(launcher);
        ItemInfo info = (ItemInfo) firstIcon(launcher).getTag();
        Bitmap shown = ((FastBitmapDrawable) firstIcon(launcher).getCompoundDrawables()[1]).getBitmap();
        EditInfoActivity.start(launcher, info.id, "Alpha", shown, shown, info.intent.getComponent(), false, true);
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        edit.titleEdit.setText("Diary");
        edit.iconAdapter.onItemClick(1);
        edit.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        launcher = controller.get();
        // Before any reset, the desktop icon must differ from the original.
        assertFalse(((FastBitmapDrawable) firstIcon(launcher).getCompoundDrawables()[1]).getBitmap().sameAs(own));

        // The renamed app is now at column 1 of the drawer, so the editor opens on that cell;
        // ticking reset and applying must give back ownInDrawer.
        edit = editFromTheDrawer(launcher, 1);
        edit.resetCheckBox.performClick();
        edit.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        launcher.showAllApps(false, true);
        alpha = (BubbleTextView) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(1, 0);
        assertTrue(((FastBitmapDrawable) alpha.getCompoundDrawables()[1]).getBitmap().sameAs(ownInDrawer));

        // This time own is passed as the second bitmap and the reset is applied from the desktop
        // path. Idling for 300 ms of simulated time lets delayed work posted by Apply run before
        // the launcher resumes.
        EditInfoActivity.start(launcher, info.id, "Diary", shown, own, info.intent.getComponent(), false, true);
        controller.pause();
        edit = Robolectric.buildActivity(EditInfoActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        edit.resetCheckBox.performClick();
        edit.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((FastBitmapDrawable) firstIcon(controller.get()).getCompoundDrawables()[1]).getBitmap().sameAs(own));

        // After a restart, both the desktop and the drawer still show the unedited icons.
        controller.pause().stop().destroy();
        Launcher again = HomeHost.start().get();
        assertTrue(((FastBitmapDrawable) firstIcon(again).getCompoundDrawables()[1]).getBitmap().sameAs(own));
        again.showAllApps(false, true);
        alpha = (BubbleTextView) ((CellLayout) again.mAppsCustomizeContent.getPageAt(0)).getChildAt(1, 0);
        assertTrue(((FastBitmapDrawable) alpha.getCompoundDrawables()[1]).getBitmap().sameAs(ownInDrawer));
    }

    /**
     * "Reset icon" on an app edited in the drawer, then themed icons applied (the picker's colour, through the launcher's
     * provider): back home, the drawer draws the app's icon in the theme, as the other icons (it kept the icon of the reset).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anIconResetInTheDrawerTakesTheThemeAppliedAfter() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        SettingData.setIsFirstRunWelcome(context, false);
        ComponentName alpha = HomeHost.installApps("Alpha", "Beta")[0];
        ActivityController<Launcher> controller = HomeHost.start();
        EditInfoActivity edit = editFromTheDrawer(controller.get(), 0);
        // A list icon is applied first; the editor is then opened again on the same app and a
        // reset is applied, leaving an app that was edited and then reset.
        edit.iconAdapter.onItemClick(1);
        edit.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit = editFromTheDrawer(controller.get(), 0);
        edit.resetCheckBox.performClick();
        edit.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The launcher stays paused while the theme changes and sees the change only when it
        // resumes.
        controller.pause();
        android.content.ContentValues colour = new android.content.ContentValues();
        // The palette colour is written through the launcher's content provider as a JSON list
        // holding one key-value object.
        colour.put("string_value", "[{\"android.theme.customization.system_palette\":\"2266CC\"}]");
        context.getContentResolver().update(Uri.parse("content://com.veldedor.launcher.grid_control/color_cfg"), colour, null, null);
        flags.FeatureFlags featureFlags = flags.FeatureFlags.getInstance(context);
        // The themed-icon task runs on the feature flags' executor, and get() blocks until it
        // finishes, so the theme is in place before the launcher resumes.
        featureFlags.executor.submit(new app.iconback.ThemedIconToggleTask(featureFlags, true, 2)).get();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        Launcher launcher = controller.get();
        launcher.showAllApps(false, true);
        BubbleTextView shown = (BubbleTextView) ((CellLayout) launcher.mAppsCustomizeContent.getPageAt(0)).getChildAt(0, 0);
        // The drawer's icon must equal the bitmap the icon cache now gives for Alpha, just as the
        // cache serves the other icons.
        assertTrue(((FastBitmapDrawable) shown.getCompoundDrawables()[1]).getBitmap()
                .sameAs(com.veldedor.launcher.LauncherAppState.getInstance(launcher).getIconCache().getIcon(alpha)));
    }

    /** The icon list's first entry opens the photo picker: the photo picked becomes the icon, cut to a square. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoPickedFromTheIconListBecomesTheIcon() {
        ComponentName[] apps = HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        Bitmap icon = ((FastBitmapDrawable) firstIcon(launcher).getCompoundDrawables()[1]).getBitmap();
        EditInfoActivity.start(launcher, ((ItemInfo) firstIcon(launcher).getTag()).id, "Alpha", icon, icon, apps[0], false, true);
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Entry 0 of the icon list starts the picker for a result instead of choosing an icon.
        edit.iconAdapter.onItemClick(0);
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        // A 400 by 200 red PNG is served from a content uri registered on the resolver's shadow,
        // and the picker result points at that uri.
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/picker/0/1");
        shadowOf(edit.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));

        Bitmap shown = ((BitmapDrawable) edit.iconView.getDrawable()).getBitmap();
        // The shown bitmap is square although the photo is 2:1, and its centre is still red, so
        // the cut keeps part of the photo.
        assertEquals(shown.getWidth(), shown.getHeight());
        assertEquals(Integer.toHexString(Color.RED), Integer.toHexString(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
    }
}
