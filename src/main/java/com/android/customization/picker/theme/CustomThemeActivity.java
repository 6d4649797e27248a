package com.android.customization.picker.theme;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.veldedor.launcher.R;

import java.util.ArrayList;

import app.task.callbacks.ClickRouter;
import custom.CustomTheme;
import options.OptionCategory;
import selection.SelectedOption;
import themes.ThemeManager;

/**
 * The custom theme editor: one step per component (style, icons, shape), then the name step. Next
 * (ClickRouter kind 4) writes the step's choice into the theme under construction and moves on; on
 * the name step it applies the theme (or offers a saved one that already holds the same choices).
 * The theme to edit is named by EXTRA_THEME_TITLE; without it a new theme starts.
 */
public class CustomThemeActivity extends AppCompatActivity {
    public static final String EXTRA_THEME_TITLE = "CustomThemeActivity.ThemeTitle";

    public final ArrayList steps = new ArrayList();
    public int currentStep;
    public ThemeState themeState;
    public ThemeManager themeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        themeManager = new ThemeManager(this);
        CustomTheme original = themeManager.provider.findByTitle(getIntent().getStringExtra(EXTRA_THEME_TITLE));
        if (original == null) {
            original = new CustomTheme(null, "", new java.util.HashMap<>());
        }
        themeState = new ThemeState(original);
        if (savedInstanceState != null) {
            // the choices of the steps already passed, kept over a recreate as the step is
            themeState.builder.packages.putAll((java.util.HashMap) savedInstanceState.getSerializable("CustomThemeActivity.packages"));
        }
        steps.add(new StyleStepFactory(R.string.custom_theme_step_style, R.string.custom_theme_step_style,
                new OptionCategory("style", themeManager, original), 0));
        steps.add(new IconStepFactory(R.string.custom_theme_step_icon, R.string.custom_theme_step_icon,
                new OptionCategory("icon", themeManager, original), 1));
        steps.add(new ShapeStepFactory(R.string.custom_theme_step_shape, R.string.custom_theme_step_shape,
                new OptionCategory("shape", themeManager, original), 2));
        steps.add(new ToolbarStepFactory(R.string.custom_theme_step_name, R.string.custom_theme_step_name, null, 3));
        // after the steps: a step fragment brought back on recreate looks its step up in its onCreate
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_theme);
        findViewById(R.id.custom_theme_next).setOnClickListener(new ClickRouter(this, 4));
        findViewById(R.id.custom_theme_back).setOnClickListener(new BackClickListener(this));
        navigateToStep(savedInstanceState == null ? 0 : savedInstanceState.getInt("CustomThemeActivity.step"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("CustomThemeActivity.step", currentStep);
        outState.putSerializable("CustomThemeActivity.packages", themeState.builder.packages);
    }

    /** Shows the step's fragment; the last step's button applies instead of moving on. */
    public void navigateToStep(int step) {
        currentStep = step;
        StepFactory factory = (StepFactory) steps.get(step);
        factory.fragment = factory.createFragment(getString(factory.titleRes));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.customization_fragment_container, factory.fragment)
                .commitNow();
        ((Button) findViewById(R.id.custom_theme_next))
                .setText(step == steps.size() - 1 ? R.string.custom_theme_apply : R.string.custom_theme_next);
    }

    /** Back goes one step back; from the first step it leaves the editor. */
    @Override
    public void onBackPressed() {
        if (currentStep > 0) {
            navigateToStep(currentStep - 1);
        } else {
            super.onBackPressed();
        }
    }

    /** Saves the theme as the applied custom theme and closes the editor. */
    public void applyCustomTheme(CustomTheme theme) {
        themeManager.provider.saveCustomTheme(theme);
        setResult(RESULT_OK);
        finish();
    }

    /** The dialog's "apply the saved theme" (DialogClickListener kind 0). */
    public void onDialogConfirmed(SelectedOption option) {
        applyCustomTheme((CustomTheme) option);
    }

    /** The theme being edited and the builder that collects this session's choices. */
    public static final class ThemeState {
        public final CustomTheme original;
        public final CustomTheme.Builder builder = new CustomTheme.Builder();

        public ThemeState(CustomTheme original) {
            this.original = original;
            builder.packages.putAll(original.packages);
        }
    }
}
