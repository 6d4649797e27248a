package com.veldedor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The end of a hide animation, by kind. Kind 2 (Launcher$4, remove_control_center_panel): the control
 * centre panel, faded out, leaves the layout it was laid in.
 */
final class Cling$2 extends AnimatorListenerAdapter {
    final int kind;
    final Object host;
    final View view;

    Cling$2(int kind, Object host, View view) {
        this.kind = kind;
        this.host = host;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 2 && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
