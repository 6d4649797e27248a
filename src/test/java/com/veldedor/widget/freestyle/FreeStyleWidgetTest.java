package com.veldedor.widget.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.welrovan.select.activities.ChoseAppsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FreeStyleWidgetTest {

    @Test
    public void templateAppsAndGridAreSavedAndTheWidgetIsCreated() throws InterruptedException {
        HomeHost.installApps("Alpha", "Beta");
        Launcher launcher = HomeHost.start().get();
        FreeStyleSelectStyleActivity.start(launcher, 42);
        Intent selectIntent = shadowOf(launcher).getNextStartedActivity();
        FreeStyleSelectStyleActivity select =
                Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, selectIntent).setup().get();

        select.findViewById(R.id.btnTemplate1).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(FreeStyleSettingActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(42, forResult.requestCode);

        ActivityController<FreeStyleSettingActivity> settings =
                Robolectric.buildActivity(FreeStyleSettingActivity.class, forResult.intent).setup();
        FreeStyleSettingActivity setting = settings.get();
        // a tap on the preview opens the app picker (request 4001) for the template's app count (a new widget's 6)
        setting.shapeView.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(ChoseAppsActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(4001, chooser.requestCode);
        assertEquals(6, chooser.intent.getIntExtra("extra_max_select", 0));
        // the picker loads the installed apps; Alpha and Beta are ticked and Done answers the settings
        ActivityController<ChoseAppsActivity> picker =
                Robolectric.buildActivity(ChoseAppsActivity.class, chooser.intent).setup().visible();
        // its title reads on the picker's dark toolbar
        androidx.appcompat.widget.Toolbar bar = picker.get().toolbar;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView) {
                assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((TextView) bar.getChildAt(i)).getCurrentTextColor(),
                        ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor()) > 4.5);
            }
        }
        HomeHost.waitFor(() -> picker.get().appList != null && !picker.get().appList.isEmpty());
        pickerRow(picker.get(), "Alpha").performClick();
        pickerRow(picker.get(), "Beta").performClick();
        picker.get().findViewById(R.id.button_done_layout).performClick();
        shadowOf(setting).receiveResult(chooser.intent, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        // ring template: 4 to 12 apps in 4 steps, so progress 2 is 8 apps
        ((SeekBar) setting.findViewById(R.id.appCountSb)).setProgress(2);
        ((SeekBar) setting.findViewById(R.id.columnSb)).setProgress(1);
        ((Switch) setting.findViewById(R.id.appTitleSw)).setChecked(true);
        assertEquals(Arrays.asList("Alpha", "Beta"), asStrings(setting.shapeView.titles));
        setting.findViewById(R.id.btnOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertTrue(setting.isFinishing());

        SharedPreferences prefs = setting.getSharedPreferences("free_style_share_pre", 0);
        assertEquals(101, prefs.getInt("42free_style_switch_pattern", 0));
        assertEquals(8, prefs.getInt("42free_style_apps_count", 0));
        assertEquals(3, prefs.getInt("42free_style_grid_column_size", 0));
        assertTrue(prefs.getBoolean("42free_style_enable_app_title", false));

        // the template picker hears back under the widget id and asks the launcher to add the widget
        shadowOf(select).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        List<Intent> sent = shadowOf(launcher.getApplication()).getBroadcastIntents();
        Intent create = sent.get(sent.size() - 1);
        assertEquals("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE", create.getAction());
        assertEquals(42, create.getIntExtra("appWidgetId", -1));
        assertTrue(select.isFinishing());

        // editing the widget later opens its settings as saved
        FreeStyleSettingActivity.start(launcher, 42);
        FreeStyleSettingActivity edit = Robolectric.buildActivity(FreeStyleSettingActivity.class,
                shadowOf(launcher).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(2, ((SeekBar) edit.findViewById(R.id.appCountSb)).getProgress());
        // the grid bars stand for 2 to 4: 3 columns saved, the rows at their default 4
        assertEquals(1, ((SeekBar) edit.findViewById(R.id.columnSb)).getProgress());
        assertEquals(2, ((SeekBar) edit.findViewById(R.id.rowSb)).getProgress());
        assertTrue(((Switch) edit.findViewById(R.id.appTitleSw)).isChecked());
        assertEquals(2, edit.appInfos.size());
    }

    @Test
    public void backingOutOfTheTemplatesReturnsToEditModeAndAnUnknownStyleBindsNothing() {
        Launcher launcher = HomeHost.start().get();
        FreeStyleSelectStyleActivity.start(launcher, 7);
        ActivityController<FreeStyleSelectStyleActivity> select = Robolectric.buildActivity(
                FreeStyleSelectStyleActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        assertFalse(launcher.isEditMode());
        select.pause().stop().destroy();
        assertTrue(launcher.isEditMode());

        Intent unknown = new Intent(launcher, FreeStyleSettingActivity.class)
                .putExtra("appWidgetId", 7).putExtra("widget_style", 5);
        FreeStyleSettingActivity setting =
                Robolectric.buildActivity(FreeStyleSettingActivity.class, unknown).setup().get();
        assertNull(setting.widgetStyle);
        assertNull(setting.shapeView);
    }

    /** "Grid" sets up a widget of 4 or 8 apps: its count bar's one step is 8, kept by OK with the grid's pattern. */
    @Test
    public void theGridTemplateTakesFourOrEightApps() {
        Launcher launcher = HomeHost.start().get();
        FreeStyleSelectStyleActivity.start(launcher, 45);
        FreeStyleSelectStyleActivity select = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        select.findViewById(R.id.btnTemplate2).performClick();
        FreeStyleSettingActivity setting = Robolectric.buildActivity(FreeStyleSettingActivity.class,
                shadowOf(select).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("8", ((TextView) setting.findViewById(R.id.appCountMax)).getText().toString());
        ((SeekBar) setting.findViewById(R.id.appCountSb)).setProgress(1);
        setting.findViewById(R.id.btnOk).performClick();
        SharedPreferences prefs = setting.getSharedPreferences("free_style_share_pre", 0);
        assertEquals(102, prefs.getInt("45free_style_switch_pattern", 0));
        assertEquals(8, prefs.getInt("45free_style_apps_count", 0));
    }

    /** The app picker lists the apps of a letter by their spelling (a Chinese name by its pinyin): the ruler's W leads to 微信 (wei xin), then Wx; it takes no more apps than the widget holds, and lists the chosen first. */
    @Test
    public void thePickerListsTheAppsOfALetterByTheirSpelling() throws InterruptedException {
        HomeHost.installApps("Wx", "微信", "Cab", "Dot", "Emu");
        Launcher launcher = HomeHost.start().get();
        FreeStyleSelectStyleActivity.start(launcher, 43);
        FreeStyleSelectStyleActivity select = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        select.findViewById(R.id.btnTemplate1).performClick();
        FreeStyleSettingActivity setting = Robolectric.buildActivity(FreeStyleSettingActivity.class,
                shadowOf(select).getNextStartedActivityForResult().intent).setup().get();
        ((SeekBar) setting.findViewById(R.id.appCountSb)).setProgress(0);
        setting.shapeView.performClick();
        Intent chooser = shadowOf(setting).getNextStartedActivityForResult().intent;
        ActivityController<ChoseAppsActivity> picker = Robolectric.buildActivity(ChoseAppsActivity.class, chooser).setup();
        HomeHost.waitFor(() -> picker.get().appList != null && !picker.get().appList.isEmpty());
        assertEquals(Arrays.asList("Cab", "Dot", "Emu", "微信", "Wx"), titles(picker.get()));
        assertEquals(3, picker.get().sectionIndex.get("W"));
        // a touch on the ruler's W scrolls the list to 微信
        com.welrovan.select.view.RulerView ruler = picker.get().rulerView;
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10,
                ruler.indexText.indexOf('W') * (ruler.letterHeight + ruler.letterSpacing) + 1, 0));
        RecyclerView list = picker.get().recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 50);
        assertEquals(3, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // scrolled back into Emu's row, the ruler marks E
        list.scrollBy(0, -1);
        assertEquals(ruler.indexText.indexOf('E'), ruler.currentIndex);
        // four apps for a widget of four: a fifth is refused; the picker opened again lists the chosen first
        for (String title : new String[]{"Wx", "Emu", "Dot", "Cab", "微信"}) {
            pickerRow(picker.get(), title).performClick();
        }
        assertEquals(4, picker.get().selectedApps.size());
        picker.get().findViewById(R.id.button_done_layout).performClick();
        shadowOf(setting).receiveResult(chooser, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        setting.shapeView.performClick();
        assertEquals(Arrays.asList("Cab", "Dot", "Emu", "Wx", "微信"), titles(Robolectric.buildActivity(ChoseAppsActivity.class,
                shadowOf(setting).getNextStartedActivityForResult().intent).setup().get()));
    }

    /** In Turkish an app named with a small i ("iQIYI") is filed under I on the picker's ruler, as in every other language, not under '#'. */
    @Test
    public void inTurkishThePickerFilesAnAppStartingWithASmallIUnderI() throws InterruptedException {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        RuntimeEnvironment.setQualifiers("+tr");
        try {
            HomeHost.installApps("iQIYI", "2048");
            Launcher launcher = HomeHost.start().get();
            FreeStyleSettingActivity setting = Robolectric.buildActivity(FreeStyleSettingActivity.class,
                    new Intent(launcher, FreeStyleSettingActivity.class).putExtra("appWidgetId", 44).putExtra("widget_style", 0))
                    .setup().get();
            setting.shapeView.performClick();
            // the picker made anew once its apps are loaded (as it is when they come after its start), not the first one
            ActivityController<ChoseAppsActivity> picker = Robolectric.buildActivity(ChoseAppsActivity.class,
                    shadowOf(setting).getNextStartedActivityForResult().intent).setup();
            HomeHost.waitFor(() -> picker.get().appList != null && !picker.get().appList.isEmpty());
            assertEquals("1#I", picker.get().rulerView.indexText);
        } finally {
            Locale.setDefault(before);
        }
    }

    private static List<String> titles(ChoseAppsActivity picker) {
        List<String> titles = new ArrayList<>();
        for (Object entry : picker.appList) {
            titles.add(((apps.AppEntry) entry).title);
        }
        return titles;
    }

    /** The app picker's row showing title (its list laid out at a phone's size). */
    private static View pickerRow(ChoseAppsActivity picker, String title) {
        RecyclerView list = picker.findViewById(R.id.lib_select_apps_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.lib_select_app_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(title + " is not listed");
    }

    /** The pickers' list is static: the next test loads its own. */
    @After
    public void forgetThePickersApps() {
        apps.AppEntry.allApps.clear();
    }

    private static List<String> asStrings(List<CharSequence> values) {
        List<String> out = new ArrayList<>();
        for (CharSequence v : values) {
            out.add(v.toString());
        }
        return out;
    }
}
