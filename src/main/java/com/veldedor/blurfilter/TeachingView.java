package com.veldedor.blurfilter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.dispatch.ClickHandler;

import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;

/**
 * The first-run teaching overlay over the home screen. Its steps (app/teaching/guide and the
 * routers) post runnables on it, show and hide its hint views, and run while
 * Launcher.isShowTeachingView is set; close() ends the tutorial for good.
 */
public class TeachingView extends FrameLayout {
    public final Launcher launcher;
    public final Context context;
    public final WindowManager windowManager;

    public final View introView;
    public final TextView introTextView;
    public final View gestureView;
    public final View gestureHintView;
    public final View tipsView;
    public final TextView tipsTextView;
    public final View skipView;
    public final View guideView;
    public final View arrowView;
    public final View finishView;
    public final TextView titleView;
    public final View handView;
    public final View iconView;
    public final View cursorView;
    public final View pointerView;
    public final View hintView;

    public Animation tipsAnimation;
    public ObjectAnimator handAnimator;
    public ObjectAnimator pointerAnimator;

    /** The steps' pending runnables, kept so that reset() can take them off the queue. */
    public Runnable showRunnable;
    public Runnable searchTask;
    public Runnable animateTask;
    public Runnable textTask;
    public Runnable highlightTask;
    public Runnable fadeTask;

    /** Set once the tutorial is closed; a finished view skips its remaining steps. */
    public boolean finished;
    /** True until the guide step has shown its guide and arrow. */
    public boolean pending = true;

    public TeachingView(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
        this.context = launcher;
        this.windowManager = (WindowManager) launcher.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(launcher).inflate(R.layout.teaching_view, this, true);
        introView = findViewById(R.id.teaching_intro);
        introTextView = findViewById(R.id.teaching_intro_text);
        gestureView = findViewById(R.id.teaching_gesture);
        gestureHintView = findViewById(R.id.teaching_gesture_hint);
        tipsView = findViewById(R.id.teaching_tips);
        tipsTextView = findViewById(R.id.teaching_tips_text);
        skipView = findViewById(R.id.teaching_skip);
        skipView.setOnClickListener(new ClickHandler(this, 8));
        guideView = findViewById(R.id.teaching_guide);
        arrowView = findViewById(R.id.teaching_arrow);
        finishView = findViewById(R.id.teaching_finish);
        titleView = findViewById(R.id.teaching_title);
        handView = findViewById(R.id.teaching_hand);
        iconView = findViewById(R.id.teaching_icon);
        cursorView = findViewById(R.id.teaching_cursor);
        pointerView = findViewById(R.id.teaching_pointer);
        hintView = findViewById(R.id.teaching_hint);
    }

    /** Shows one tip's text in the tips panel. */
    public void showText(int resId) {
        tipsTextView.setText(resId);
        tipsTextView.setVisibility(View.VISIBLE);
        tipsView.setVisibility(View.VISIBLE);
    }

    /** Takes every pending step off the queue and stops the swipe animators. */
    public void reset() {
        for (Runnable r : new Runnable[] {showRunnable, searchTask, animateTask, textTask, highlightTask, fadeTask}) {
            if (r != null) {
                removeCallbacks(r);
            }
        }
        if (handAnimator != null) {
            handAnimator.cancel();
        }
        if (pointerAnimator != null) {
            pointerAnimator.cancel();
        }
        if (tipsAnimation != null) {
            tipsAnimation.cancel();
        }
        handView.setVisibility(View.GONE);
        pointerView.setVisibility(View.GONE);
    }

    /** Ends the tutorial: no step runs after this, it is not shown on the next start, and the overlay goes. */
    public void close() {
        finished = true;
        Launcher.isShowTeachingView = false;
        SettingData.setIsShowTeachingView(context, false);
        reset();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
