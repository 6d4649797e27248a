/*
 * Reacts to the home page gesture guide closing. It removes the guide view from the launcher's
 * guide container, then runs the optional follow-up runnable given at construction.
 */
package com.veldedor.launcher;

import com.veldedor.launcher.guide.HomePageGestureGuide;
import com.veldedor.launcher.guide.HomePageGestureGuide.OnCloseListener;

final class Launcher$48 implements OnCloseListener {
    final Launcher launcher;
    final HomePageGestureGuide homePageGestureGuide;
    final Runnable runnable;

    public Launcher$48(Launcher launcher, HomePageGestureGuide homePageGestureGuide, Runnable r) {
        super();
        this.launcher = launcher;
        this.homePageGestureGuide = homePageGestureGuide;
        this.runnable = r;
    }

    @Override  // com.veldedor.launcher.guide.HomePageGestureGuide$OnCloseListener
    public final void onClose() {
        Launcher.getGuideContainer(this.launcher).removeView(this.homePageGestureGuide);
        final Runnable r = this.runnable;
        // The follow-up may be null, in which case only the removal happens.
        if(r != null) {
            r.run();
        }
    }
}
