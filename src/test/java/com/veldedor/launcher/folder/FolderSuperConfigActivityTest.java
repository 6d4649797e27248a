/*
 * Tests the folder settings screen under Robolectric: each test writes a folder with two apps into
 * the launcher database, hands it to the screen through the static sFolderInfo before building the
 * activity, then clicks the background list, grid list, swipe radio group and title field. It
 * checks what Save or Back leaves behind. Choices are read back from PrefsHelper under keys made
 * of a constant, "_" and the folder id, with the background stored as Gson JSON and the title also
 * read from the favorites content provider.
 */
package com.veldedor.launcher.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.veldedor.launcher.FolderInfo;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.LauncherAppState;
import com.veldedor.launcher.LauncherSettings$Favorites;
import com.veldedor.launcher.R;
import com.veldedor.launcher.ShortcutInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import prefs.PrefsHelper;

/**
 * The fixed width, height and density qualifiers give every test the same screen to lay the lists
 * out on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FolderSuperConfigActivityTest {

    /** A folder stored on the desktop of the running launcher, with two apps. */
    private static FolderInfo storedFolder() {
        android.content.Context context = HomeHost.start().get();
        FolderInfo folder = new FolderInfo();
        folder.title = "Folder";
        LauncherAppState.addItemToDatabase(context, folder, -100, 0, 0, 0);
        for (String name : new String[]{"Alpha", "Beta"}) {
            ShortcutInfo app = new ShortcutInfo();
            app.title = name;
            // The position argument is read before the add, so Alpha gets 0 and Beta gets 1.
            LauncherAppState.addItemToDatabase(context, app, folder.id, 0, folder.contents.size(), 0);
            folder.contents.add(app);
        }
        return folder;
    }

    /** Starts the screen the way com.bumptech.glide.d.start does: the folder in sFolderInfo, then the intent. */
    private static ActivityController<FolderSuperConfigActivity> start(FolderInfo folder) {
        // Set before the activity is built, because a null folder makes the screen close at
        // create, as the last test shows.
        FolderSuperConfigActivity.sFolderInfo = folder;
        ActivityController<FolderSuperConfigActivity> controller = Robolectric.buildActivity(FolderSuperConfigActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FolderSuperConfigActivity.class)).setup();
        // Runs the work posted to the main looper, so the lists and preview are filled before the
        // test clicks them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void savesBackgroundGridSwipeActionAndTitle() {
        FolderInfo folder = storedFolder();
        FolderSuperConfigActivity activity = start(folder).get();
        ((LinearLayout) activity.findViewById(R.id.bg_list)).getChildAt(1).performClick();
        ((LinearLayout) activity.findViewById(R.id.grid_list)).getChildAt(2).performClick();
        ((RadioGroup) activity.findViewById(R.id.swipe_group)).check(R.id.open);
        ((EditText) activity.findViewById(R.id.title_edit)).setText("Work");
        // The third grid entry already shows in the live preview with 3 rows, before anything is
        // saved.
        assertEquals(3, activity.folderSuperLayout.getSpanY());
        assertTrue(activity.folderSuperLayout.getSwiperOpen());
        // Two items, matching Alpha and Beta from storedFolder.
        assertEquals(2, activity.folderSuperLayout.getAdapter().getItemCount());

        activity.findViewById(R.id.save).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PrefsHelper prefs = PrefsHelper.getInstance(activity);
        String name = FolderSuperConfigActivity.SUPER_FOLDER_PREF_NAME;
        // The background is stored as JSON and parsed back into SuperFolderBgItem; picking the
        // second entry of bg_list gives the name super_folder_bg_green.
        SuperFolderBgItem bg = new Gson().fromJson(prefs.getString(name,
                FolderSuperConfigActivity.SUPER_FOLDER_BG + "_" + folder.id, ""), SuperFolderBgItem.class);
        assertEquals("super_folder_bg_green", bg.getBg_name());
        assertTrue(prefs.getBoolean(name, FolderSuperConfigActivity.SUPER_FOLDER_SWIPE_GESTURE + "_" + folder.id, false));
        assertEquals("4x3", prefs.getString(name, FolderSuperConfigActivity.SUPER_FOLDER_GRID + "_" + folder.id, ""));
        assertEquals("Work", folder.title.toString());
        // The new title must also reach the folder's row in the provider, not only the in-memory
        // FolderInfo.
        try (Cursor c = activity.getContentResolver().query(LauncherSettings$Favorites.getContentUri(folder.id),
                new String[]{"title"}, null, null, null)) {
            c.moveToFirst();
            assertEquals("Work", c.getString(0));
        }
    }

    /** Opened again, the screen shows the folder's stored choices, so a Save that changes only the title keeps them. */
    @Test
    public void openedAgainItShowsTheStoredChoicesAndSaveKeepsThem() {
        FolderInfo folder = storedFolder();
        FolderSuperConfigActivity activity = start(folder).get();
        ((LinearLayout) activity.findViewById(R.id.bg_list)).getChildAt(1).performClick();
        ((LinearLayout) activity.findViewById(R.id.grid_list)).getChildAt(2).performClick();
        ((RadioGroup) activity.findViewById(R.id.swipe_group)).check(R.id.open);
        activity.findViewById(R.id.save).performClick();

        // The same FolderInfo is passed again, so its id matches the keys the first Save wrote.
        FolderSuperConfigActivity again = start(folder).get();
        assertEquals(R.id.open, ((RadioGroup) again.findViewById(R.id.swipe_group)).getCheckedRadioButtonId());
        assertEquals(3, again.folderSuperLayout.getSpanY());
        ((EditText) again.findViewById(R.id.title_edit)).setText("Work");
        again.findViewById(R.id.save).performClick();
        PrefsHelper prefs = PrefsHelper.getInstance(again);
        String name = FolderSuperConfigActivity.SUPER_FOLDER_PREF_NAME;
        assertTrue(prefs.getBoolean(name, FolderSuperConfigActivity.SUPER_FOLDER_SWIPE_GESTURE + "_" + folder.id, false));
        assertEquals("4x3", prefs.getString(name, FolderSuperConfigActivity.SUPER_FOLDER_GRID + "_" + folder.id, ""));
        // Reads the background through the helper, which takes the id as an int.
        assertEquals("super_folder_bg_green", com.bumptech.glide.d.getSuperFolderBgItem(again, (int) folder.id).getBg_name());
        assertEquals("Work", folder.title.toString());
    }

    @Test
    public void anEmptyTitleKeepsTheFolderTitleAndBackStoresNothing() {
        FolderInfo folder = storedFolder();
        FolderSuperConfigActivity activity = start(folder).get();
        // Save with the title field left empty.
        activity.findViewById(R.id.save).performClick();
        assertEquals("Folder", folder.title.toString());

        // A new folder gets a new id, so its keys hold nothing left over from the first half of
        // the test.
        FolderSuperConfigActivity again = start(storedFolder()).get();
        ((RadioGroup) again.findViewById(R.id.swipe_group)).check(R.id.open);
        again.findViewById(R.id.back).performClick();
        assertTrue(again.isFinishing());
        // With RESULT_CANCELED and no stored swipe flag, Back drops the swipe choice made just
        // before it.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        // sFolderInfo still points at the folder that start gave the second screen, so this reads
        // that folder's key.
        assertFalse(PrefsHelper.getInstance(again).getBoolean(FolderSuperConfigActivity.SUPER_FOLDER_PREF_NAME,
                FolderSuperConfigActivity.SUPER_FOLDER_SWIPE_GESTURE + "_" + FolderSuperConfigActivity.sFolderInfo.id, false));
    }

    @Test
    public void withoutAFolderTheScreenCloses() {
        FolderSuperConfigActivity.sFolderInfo = null;
        // Only create() is called, because the screen already finishes during create when it has
        // no folder.
        FolderSuperConfigActivity activity = Robolectric.buildActivity(FolderSuperConfigActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
