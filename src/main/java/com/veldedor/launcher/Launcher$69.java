/*
 * Animator listener that finishes the workspace-to-drawer reveal animation. It tells both views
 * the transition ended, sets the tab container background alpha, and sets the reveal view and page
 * backgrounds according to the drawer background style setting. It also switches the animated
 * views back to no layer and hides the search bar.
 */
package com.veldedor.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.reveal.widget.RevealBackgroundView;
import com.veldedor.launcher.setting.data.SettingData;

final class Launcher$69 extends AnimatorListenerAdapter {
    final Launcher owner;
    final View fromView;
    final AppsCustomizeTabHost toView;
    final Drawable tabContainerBg;
    final RevealBackgroundView revealView;
    final View page;
    final View mContent;
    final AppsCustomizePagedView pagedViewContent;

    public Launcher$69(Launcher launcher, Workspace fromView, AppsCustomizeTabHost toView, Drawable tabContainerBg, RevealBackgroundView revealView, View page, LinearLayout mContent, AppsCustomizePagedView pagedViewContent) {
        this.owner = launcher;
        this.fromView = fromView;
        this.toView = toView;
        this.tabContainerBg = tabContainerBg;
        this.revealView = revealView;
        this.page = page;
        this.mContent = mContent;
        this.pagedViewContent = pagedViewContent;
    }

    public final void onAnimationEnd(Animator animation) {
        owner.dispatchOnLauncherTransitionEnd(this.fromView, true, false);
        owner.dispatchOnLauncherTransitionEnd(this.toView, true, false);
        if (this.tabContainerBg != null) {
            if(TextUtils.equals("com.welrovan.gsl", "com.veldedor.launcher"))
                this.tabContainerBg.setAlpha(0);
            else
                this.tabContainerBg.setAlpha(255);
        }
        // The drawer background style setting is compared with the literal Blur wallpaper; any
        // other value counts as not blurred.
        boolean isBlurWallPaper = SettingData.getDrawerBgColorStyle(owner).equals("Blur wallpaper");

        // The reveal view's visibility changes only when Launcher.isCircle is set; otherwise it
        // keeps whatever state it had.
        if(Launcher.isCircle) {
            if (isBlurWallPaper) {
                this.revealView.setVisibility(View.VISIBLE);
            } else {
                this.revealView.setVisibility(View.INVISIBLE);
            }
        }
        // Layer type NONE drops any offscreen layer the view had; page and mContent are
        // null-checked below, but revealView is not.
        this.revealView.setLayerType(View.LAYER_TYPE_NONE, null);

        if(this.page!=null)
            this.page.setLayerType(View.LAYER_TYPE_NONE, null);

        if(this.mContent!=null)
            this.mContent.setLayerType(View.LAYER_TYPE_NONE, null);


        if(this.mContent!=null)
            this.mContent.setLayerType(View.LAYER_TYPE_NONE,null);

        // page backgrounds are hidden while the blurred wallpaper is shown
        if (isBlurWallPaper) {
            pagedViewContent.setPageBackgroundsVisible(false);
        } else {
            pagedViewContent.setPageBackgroundsVisible(true);
        }
        if (owner.mSearchDropTargetBar != null) {
            owner.mSearchDropTargetBar.hideSearchBar();
        }
    }
}
