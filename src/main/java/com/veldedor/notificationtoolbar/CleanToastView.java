/*
 * Builds a toast-like overlay view that inflates its layout into itself, with every visible part
 * starting hidden. The constructor prepares a one-second show set that fades the panel and title
 * in from alpha 0 while growing them from half scale, plus a mirrored hide set. Neither set is
 * started here, so callers drive them through the public fields.
 */
package com.veldedor.notificationtoolbar;


import com.veldedor.launcher.R;
import app.util.TargetHolder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CleanToastView extends FrameLayout {

    /**
     * Inflating with this view as the root attaches the layout to this view and returns this view,
     * so contentView refers to the toast itself rather than to the layout's top element.
     */
    public final View contentView;
    public final LinearLayout panelLayout;
    public final ImageView iconView;
    public final TextView titleText;

    public final AnimatorSet showAnimator;
    public final AnimatorSet hideAnimator;

    public final WindowManager windowManager;

    public boolean shown;

    public final TargetHolder delayedTask = new TargetHolder(this, 3);



    public CleanToastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        contentView = LayoutInflater.from(context).inflate(R.layout.clean_toast_layout,this);
        titleText= contentView.findViewById(R.id.clean_toast_title);
        panelLayout = contentView.findViewById(R.id.clean_icon);
        iconView = contentView.findViewById(R.id.app_icon);
        // All three children start GONE, and the animators only change alpha and scale, so a child
        // must be made visible before either set has any visible effect.
        titleText.setVisibility(GONE);
        panelLayout.setVisibility(GONE);
        iconView.setVisibility(GONE);

        showAnimator = new AnimatorSet();
        hideAnimator = new AnimatorSet();
        // An AnimatorSet duration overrides the durations of its children, so each of the six
        // animators below runs for 1000 ms.
        showAnimator.setDuration(1000);
        hideAnimator.setDuration(1000);

        // playTogether starts all six animators at once, so the panel and the title fade and scale
        // in step.
        showAnimator.playTogether(
                ObjectAnimator.ofFloat(panelLayout, "alpha", 0, 1),
                ObjectAnimator.ofFloat(panelLayout, "scaleX", 0.5f, 1),
                ObjectAnimator.ofFloat(panelLayout, "scaleY", 0.5f, 1),

                ObjectAnimator.ofFloat(titleText, "alpha", 0, 1),
                ObjectAnimator.ofFloat(titleText, "scaleX", 0.5f, 1),
                ObjectAnimator.ofFloat(titleText, "scaleY", 0.5f, 1)
        );

        hideAnimator.playTogether(
                ObjectAnimator.ofFloat(panelLayout, "alpha", 1, 0),
                ObjectAnimator.ofFloat(panelLayout, "scaleX", 1, 0.5f),
                ObjectAnimator.ofFloat(panelLayout, "scaleY", 1, 0.5f),

                ObjectAnimator.ofFloat(titleText, "alpha", 1, 0),
                ObjectAnimator.ofFloat(titleText, "scaleX", 1, 0.5f),
                ObjectAnimator.ofFloat(titleText, "scaleY", 1, 0.5f)
        );

        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        int flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.flags = flags;
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
    }

}
