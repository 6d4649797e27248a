/*
 * Drives the control centre's shortcut editor against a running ControlCenterService that the
 * screen binds through ControlCenterBinder. Stored shortcuts are read and written with
 * WallpaperUtils2 as component names, each followed by ';'. selectedItems holds the chosen
 * shortcuts and unselectedItems the apps that can be added. Adding, reordering and removing go
 * through view holders of the two RecyclerViews, which are measured and laid out first so that the
 * holders exist. The stored list is then checked from a reopened editor and from a new
 * ControlCenterPanel. The tests also cover the eight-shortcut limit and uninstalled apps.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceScreen;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.module.WallpaperUtils2;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.LauncherSetting;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.LauncherSettingTest;
import com.veldedor.launcher.R;
import com.welrovan.controlcenter.ControlCenterPanel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.shortcut.ControlAppInfo;
import binding.ControlCenterBinder;
import controlcenter.ui.AppItemViewHolder;
import controlcenter.ui.ControlItemViewHolder;
import controlcenter.ui.ControlsReorderCallback;
import services.ControlCenterService;

/** The control centre's shortcut editor: adding a shortcut and dragging it to the top are stored. */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterControlsSettingTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Created before each test; the tests read its needsRefresh flag and build panels from it.
     */
    private ControlCenterService service;

    /** The running control centre service, which the screen binds. */
    @Before
    public void startService() {
        service = Robolectric.buildService(ControlCenterService.class).create().get();
        // From here on, binding this component returns a binder wrapping the service created
        // above, so the screen talks to that same instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, ControlCenterService.class), new ControlCenterBinder(service));
    }

    @Test
    public void addedShortcutIsStoredAndADragReordersIt() {
        // The second of the two installed components is the one added and then moved below.
        ComponentName maps = HomeHost.installApps("Atlas", "Maps")[1];
        // Started from its entry in the launcher settings' control centre.
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        // Night mode is switched on so that the editor opened from the settings is expected to be
        // dark.
        SettingData.setNightModeEnable(setting, true);
        LauncherSettingTest.tap(setting, "pref_control_center");
        LauncherSettingTest.tap((PreferenceScreen) setting.findPreference("pref_control_center"), "pref_control_center_controls");
        // Building the editor from the intent the tap started follows the real launch path, extras
        // included.
        Intent intent = shadowOf(setting).getNextStartedActivity();
        ControlCenterControlsSetting screen = Robolectric.buildActivity(ControlCenterControlsSetting.class, intent).setup().get();
        assertTrue("dark in night mode", screen.isDark);
        shadowOf(Looper.getMainLooper()).idle();
        // Before anything is added, the default stored list gives four selected shortcuts.
        assertEquals(4, screen.selectedItems.size());

        // row stays -1 if the app is not listed, so the assertion fails instead of an index error.
        int row = -1;
        for (int i = 0; i < screen.unselectedItems.size(); i++) {
            if (maps.equals(((ControlAppInfo) screen.unselectedItems.get(i)).intent.getComponent())) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        RecyclerView addList = screen.findViewById(R.id.hidden_apps_recycler_view);
        // RecyclerView creates holders only for laid-out rows: scrolling to the row, then
        // measuring with 0 (unspecified) and laying out at 1080x1920 makes that row's holder
        // available.
        addList.scrollToPosition(row);
        addList.measure(0, 0);
        addList.layout(0, 0, 1080, 1920);
        ((ControlItemViewHolder) addList.findViewHolderForAdapterPosition(row)).iconView.performClick();
        assertEquals(5, screen.selectedItems.size());
        // The added shortcut is appended at the end of the stored string, with its trailing ';'.
        assertTrue(WallpaperUtils2.getSelectedControls(app).endsWith(maps + ";"));
        // The bound control centre service is told to reload its shortcuts.
        assertEquals(Boolean.TRUE, service.needsRefresh);
        // Reset so that the next check shows the reorder sets the flag again by itself.
        service.needsRefresh = Boolean.FALSE;

        RecyclerView selectedList = screen.findViewById(R.id.most_used_recycler_view);
        selectedList.measure(0, 0);
        selectedList.layout(0, 0, 1080, 1920);
        // The holder at position 4 (the added shortcut, fifth of five) is moved onto position 3.
        // The added shortcut therefore moves to index 3 and the one it passed moves to index 4.
        new ControlsReorderCallback(screen).onItemMove(selectedList.findViewHolderForAdapterPosition(4),
                selectedList.findViewHolderForAdapterPosition(3));
        assertEquals(Boolean.TRUE, service.needsRefresh);
        // split drops the empty piece after the final ';', so stored has one entry per shortcut.
        String[] stored = WallpaperUtils2.getSelectedControls(app).split(";");
        assertEquals(maps.toString(), stored[3]);
        // The stored order is what the screen shows when opened again.
        ControlCenterControlsSetting again = Robolectric.buildActivity(ControlCenterControlsSetting.class, intent).setup().get();
        assertEquals(maps, ((ControlAppInfo) again.selectedItems.get(3)).intent.getComponent());
        // and the panel opened next shows its shortcuts in that order
        ControlCenterPanel panel = new ControlCenterPanel(service, true);
        assertEquals(maps, ((ControlAppInfo) panel.selectedShortcuts.get(3)).intent.getComponent());
        // a fifth shortcut opens the second row
        assertEquals(android.view.View.VISIBLE, panel.shortcutRowSecond.getVisibility());
    }

    /** At the largest font a long app name wraps in its row of the list to add from and shows whole. */
    @Test
    @Config(qualifiers = "w320dp-h640dp", fontScale = 2.0f)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongNameShowsWholeInItsRowAtTheLargestFont() {
        HomeHost.installApps("Calculator with a long name");
        // isDark false asks for the light screen, so the test needs no launcher settings.
        Intent intent = new Intent(app, ControlCenterControlsSetting.class).putExtra("isDark", false);
        ControlCenterControlsSetting screen = Robolectric.buildActivity(ControlCenterControlsSetting.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView addList = screen.findViewById(R.id.hidden_apps_recycler_view);
        TextView title = addList.getChildAt(0).findViewById(R.id.sidebar_item_title);
        assertEquals("Calculator with a long name", title.getText().toString());
        // The text layout fits within the view's height minus its paddings, so no wrapped line is
        // cut off.
        assertTrue(title.getLayout().getHeight() <= title.getHeight() - title.getTotalPaddingTop() - title.getTotalPaddingBottom());
    }

    @Test
    public void noMoreThanEightShortcutsAreStored() {
        // Four of the five apps, appended to the four default shortcuts, make eight stored.
        ComponentName[] apps = HomeHost.installApps("A1", "A2", "A3", "A4", "A5");
        StringBuilder eight = new StringBuilder(WallpaperUtils2.getSelectedControls(app));
        for (int i = 0; i < 4; i++) {
            eight.append(apps[i]).append(";");
        }
        WallpaperUtils2.setSelectedControls(app, eight.toString());
        ControlCenterControlsSetting screen = Robolectric.buildActivity(ControlCenterControlsSetting.class).setup().get();
        assertEquals(8, screen.selectedItems.size());
        RecyclerView addList = screen.findViewById(R.id.hidden_apps_recycler_view);
        addList.measure(0, 0);
        addList.layout(0, 0, 1080, 1920);
        ((ControlItemViewHolder) addList.findViewHolderForAdapterPosition(0)).iconView.performClick();
        // At eight, a tap on an app to add leaves the stored string and the list unchanged.
        assertEquals(eight.toString(), WallpaperUtils2.getSelectedControls(app));
        assertEquals(8, screen.selectedItems.size());
    }

    @Test
    public void aTapOnADraggedShortcutRemovesThatShortcut() {
        ComponentName maps = HomeHost.installApps("Atlas", "Maps")[1];
        WallpaperUtils2.setSelectedControls(app, WallpaperUtils2.getSelectedControls(app) + maps + ";");
        ControlCenterControlsSetting screen = Robolectric.buildActivity(ControlCenterControlsSetting.class).setup().get();
        RecyclerView selectedList = screen.findViewById(R.id.most_used_recycler_view);
        selectedList.measure(0, 0);
        selectedList.layout(0, 0, 1080, 1920);
        // Position 4 holds the appended shortcut before the move.
        RecyclerView.ViewHolder dragged = selectedList.findViewHolderForAdapterPosition(4);
        // The shortcut at position 3 before the move, which the drag passes.
        Object passed = screen.selectedItems.get(3);
        new ControlsReorderCallback(screen).onItemMove(dragged, selectedList.findViewHolderForAdapterPosition(3));
        ((AppItemViewHolder) dragged).iconView.performClick();
        assertFalse(WallpaperUtils2.getSelectedControls(app).contains(maps.toString()));
        assertTrue(screen.selectedItems.contains(passed));
    }

    @Test
    public void aShortcutOfAnUninstalledAppLeavesItsPlaceToAnother() {
        ComponentName[] apps = HomeHost.installApps("A1", "A2", "A3", "A4", "A5");
        StringBuilder eight = new StringBuilder(WallpaperUtils2.getSelectedControls(app));
        for (int i = 0; i < 4; i++) {
            eight.append(apps[i]).append(";");
        }
        WallpaperUtils2.setSelectedControls(app, eight.toString());
        shadowOf(app.getPackageManager()).removeActivity(apps[0]);
        // Both the activity and its package are removed, so apps[0] no longer resolves and the
        // editor shows seven of the eight stored.
        shadowOf(app.getPackageManager()).removePackage(apps[0].getPackageName());

        ControlCenterControlsSetting screen = Robolectric.buildActivity(ControlCenterControlsSetting.class).setup().get();
        assertEquals(7, screen.selectedItems.size());
        int row = 0;
        // This loop has no bound; it relies on apps[4] being listed among the apps to add.
        while (!apps[4].equals(((ControlAppInfo) screen.unselectedItems.get(row)).intent.getComponent())) {
            row++;
        }
        RecyclerView addList = screen.findViewById(R.id.hidden_apps_recycler_view);
        addList.scrollToPosition(row);
        addList.measure(0, 0);
        addList.layout(0, 0, 1080, 1920);
        ((ControlItemViewHolder) addList.findViewHolderForAdapterPosition(row)).iconView.performClick();
        assertEquals(8, screen.selectedItems.size());
        ControlCenterPanel panel = new ControlCenterPanel(service, true);
        // The re-added app takes the freed place as the eighth shortcut, index 7.
        assertEquals(apps[4], ((ControlAppInfo) panel.selectedShortcuts.get(7)).intent.getComponent());
        // and the eighth icon shows it
        assertSame(((ControlAppInfo) panel.selectedShortcuts.get(7)).icon, panel.shortcutIcons[7].getDrawable());
    }

    /** The apps to add are listed as the other app pickers list them: by name, in the language's order, without the launcher itself. */
    @Test
    public void theAppsToAddAreListedByNameWithoutTheLauncherItself() {
        // In plain character order É (U+00C9) sorts after Z, so the expected order holds only with
        // language-aware collation.
        HomeHost.installApps("Zeta", "Alpha", "Écoute");
        ControlCenterControlsSetting screen = Robolectric.buildActivity(ControlCenterControlsSetting.class).setup().get();
        java.util.List<String> labels = new java.util.ArrayList<>();
        for (Object item : screen.unselectedItems) {
            labels.add(((ControlAppInfo) item).label);
        }
        // Exactly the three installed labels appear: the launcher's own entry is absent.
        assertEquals(java.util.List.of("Alpha", "Écoute", "Zeta"), labels);
    }
}
