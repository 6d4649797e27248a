/*
 * Robolectric tests drive the custom theme editor from its first step to Apply and check what its
 * provider stores. Each test first seeds the provider through saveTheme. It then opens the editor
 * on a saved title, or on none for a new theme, and clicks Next to step 3. Results are read back
 * through a new ThemeManager, so what the editor stores has to be visible to other instances.
 * Tests idle the main looper after clicks so that posted work runs before the asserts.
 */
package com.veldedor.launcher.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.android.customization.picker.theme.CustomThemeActivity;
import com.veldedor.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

import custom.CustomTheme;
import themes.ThemeManager;

/** The custom theme editor: style, icon and shape steps, then the name step applies. */
@RunWith(RobolectricTestRunner.class)
public class CustomThemeTest {

    /** A custom theme the user saved earlier, as the editor's provider keeps it. */
    private static void saveTheme(String title, String style, String icon, String shape) {
        // The keys "style", "icon" and "shape" are the ones the tests later read back with
        // packages.get.
        HashMap<String, String> packages = new HashMap<>();
        packages.put("style", style);
        packages.put("icon", icon);
        packages.put("shape", shape);
        // Every seeded theme gets the base id "base", which the first test checks is kept when the
        // theme is saved again.
        new ThemeManager(RuntimeEnvironment.getApplication()).provider.saveCustomTheme(new CustomTheme("base", title, packages));
    }

    private static CustomThemeActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomThemeActivity.class);
        // With no title, no extra is sent and the editor starts a new theme, as in the equivalence
        // test.
        if (title != null) {
            intent.putExtra(CustomThemeActivity.EXTRA_THEME_TITLE, title);
        }
        // setup() runs the activity through create, start and resume, so its views can be found
        // and clicked at once.
        return Robolectric.buildActivity(CustomThemeActivity.class, intent).setup().get();
    }

    /** Next three times, then a name and Apply: the renamed theme is stored and applied. */
    private static void stepThroughAndApply(CustomThemeActivity activity, String name) {
        Button next = activity.findViewById(R.id.custom_theme_next);
        // Three clicks move currentStep from 0 to 3, the name step, where the Next button reads as
        // Apply.
        for (int i = 0; i < 3; i++) {
            next.performClick();
            // Idling between clicks lets each step's posted work finish before the next click.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, activity.currentStep);
        assertEquals(activity.getString(R.string.custom_theme_apply), next.getText().toString());
        ((EditText) activity.findViewById(R.id.custom_theme_name)).setText(name);
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editsSavedThemeStepByStepAndSavesItUnderNewName() {
        saveTheme("Ocean", "style.blue", "icon.round", "shape.squircle");
        CustomThemeActivity activity = open("Ocean");

        stepThroughAndApply(activity, "Ocean 2");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ThemeManager.Provider stored = new ThemeManager(activity).provider;
        // The "applied" preference holds the title of the theme in use, here the new name rather
        // than "Ocean".
        assertEquals("Ocean 2", stored.prefs.getString("applied", null));
        CustomTheme saved = stored.findByTitle("Ocean 2");
        assertEquals("base", saved.baseId);
        assertEquals("style.blue", saved.packages.get("style"));
        assertEquals("icon.round", saved.packages.get("icon"));
        assertEquals("shape.squircle", saved.packages.get("shape"));
    }

    /** The style step lists the saved themes' styles; the one tapped is the style saved, in place of the theme's old one. */
    @Test
    public void styleTappedOnTheStepsListIsTheOneSaved() {
        saveTheme("Ocean", "style.blue", "icon.round", "shape.squircle");
        saveTheme("Forest", "style.green", "icon.leaf", "shape.circle");
        CustomThemeActivity activity = open("Ocean");
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.component_list);
        // Without a measure and layout the RecyclerView makes no rows, and getChildCount would be
        // 0.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // There is one row for each saved theme's style: Ocean's at 0 and Forest's "style.green"
        // at 1.
        assertEquals(2, list.getChildCount());
        assertEquals("style.green", ((android.widget.TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();

        // The theme is saved under its own title, so the lookup below finds the same "Ocean" with
        // the style tapped.
        stepThroughAndApply(activity, "Ocean");

        assertEquals("style.green", new ThemeManager(activity).provider.findByTitle("Ocean").packages.get("style"));
    }

    /** A new theme holding the same choices as a saved one: the editor offers the saved one instead of a copy. */
    @Test
    public void newThemeEquivalentToSavedOneOffersTheSavedOne() {
        saveTheme("Forest", "style.green", "icon.leaf", "shape.circle");
        CustomThemeActivity activity = open(null);

        stepThroughAndApply(activity, "Copy");

        // While the dialog waits, the editor stays open and the name typed is not stored.
        assertFalse(activity.isFinishing());
        ThemeManager.Provider stored = new ThemeManager(activity).provider;
        assertNull(stored.findByTitle("Copy"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button applies the saved Forest instead, and only then does the editor
        // finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals("Forest", new ThemeManager(activity).provider.prefs.getString("applied", null));
    }

    /**
     * Recreated on a step (turned, say): the editor comes back on that step, its steps go on from there, and the
     * choice made on a step passed before the turn is the one saved.
     */
    @Test
    public void aRecreatedEditorComesBackOnItsStep() {
        saveTheme("Ocean", "style.blue", "icon.round", "shape.squircle");
        saveTheme("Forest", "style.green", "icon.leaf", "shape.circle");
        ActivityController<CustomThemeActivity> controller = Robolectric.buildActivity(CustomThemeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomThemeActivity.class)
                        .putExtra(CustomThemeActivity.EXTRA_THEME_TITLE, "Ocean")).setup();
        android.view.View list = controller.get().findViewById(R.id.component_list);
        // Uses the picker test's layOut, an exact 1080 width and at most 1920 high, so that the
        // style rows exist.
        CustomizationPickerTest.layOut(list);
        ((androidx.recyclerview.widget.RecyclerView) list).getChildAt(1).performClick(); // style.green
        // This moves to step 1 before the recreate, and the style tapped is the choice that must
        // survive it.
        controller.get().findViewById(R.id.custom_theme_next).performClick();
        // recreate() destroys and rebuilds the activity the way a rotation does, so currentStep
        // must come back from saved state.
        controller.recreate();
        CustomThemeActivity activity = controller.get();
        assertEquals(1, activity.currentStep);
        // Unlike stepThroughAndApply, these clicks do not idle the looper between them, and the
        // steps still advance.
        activity.findViewById(R.id.custom_theme_next).performClick();
        assertEquals(2, activity.currentStep);
        activity.findViewById(R.id.custom_theme_next).performClick();
        ((EditText) activity.findViewById(R.id.custom_theme_name)).setText("Ocean 2");
        activity.findViewById(R.id.custom_theme_next).performClick();
        assertEquals("style.green", new ThemeManager(activity).provider.findByTitle("Ocean 2").packages.get("style"));
    }
}
