/*
 * Inflates the set-as-default guide layout and builds two 300 ms animators, a fade-in of the
 * content and a rise of the hint. Neither animator is started in onCreate.
 */
package com.midelor.launcherguide;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.veldedor.launcher.R;

/**
 * The set-as-default-launcher guide screen: its content fades in, the hint rises, and the guide
 * picture plays its animation.
 */
public class GuideSetDefaultActivity extends Activity {
    public View contentView;
    public GuideSetDefaultView guideView;
    public Animator showAnimator;
    public Animator hintAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_set_default);
        contentView = findViewById(R.id.guide_set_default_content);
        guideView = findViewById(R.id.guide_set_default_view);
        showAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f).setDuration(300L);
        // The hint begins 40 pixels below its laid-out place and moves up to translationY 0.
        hintAnimator = ObjectAnimator.ofFloat(findViewById(R.id.guide_set_default_hint), "translationY", 40f, 0f).setDuration(300L);
    }
}
