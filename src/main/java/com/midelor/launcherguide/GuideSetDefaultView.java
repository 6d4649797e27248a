package com.midelor.launcherguide;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.veldedor.launcher.R;

/**
 * The animated picture in the set-as-default guide: a phone page (contentView over backgroundView)
 * with a slide bar, a page indicator and a finger (movingView) that the guide's animator set moves.
 * The set replays while repeatCount is not 0, one replay less each time.
 */
public class GuideSetDefaultView extends FrameLayout {
    public final View backgroundView;
    public final View contentView;
    public final View slideView;
    public final View indicatorView;
    public final View movingView;

    public AnimatorSet animatorSet;
    public int repeatCount = 3;

    public GuideSetDefaultView(Context context) {
        this(context, null);
    }

    public GuideSetDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.guide_set_default_view, this, true);
        backgroundView = findViewById(R.id.guide_background);
        contentView = findViewById(R.id.guide_content);
        slideView = findViewById(R.id.guide_slide);
        indicatorView = findViewById(R.id.guide_indicator);
        movingView = findViewById(R.id.guide_moving);
    }
}
