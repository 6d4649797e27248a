package com.veldedor.launcher.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomePageGestureGuideTest {

    private static HomePageGestureGuide guideIn(ViewGroup container) {
        HomePageGestureGuide found = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof HomePageGestureGuide) {
                found = (HomePageGestureGuide) container.getChildAt(i);
            }
        }
        return found;
    }

    @Test
    public void closingTheGuideTakesItOffTheHomeScreenThenRunsTheFollowUp() {
        HomeHost.installApps("Alpha");
        Launcher launcher = HomeHost.start().get();
        ViewGroup container = Launcher.getGuideContainer(launcher);
        AtomicInteger followUps = new AtomicInteger();
        launcher.showHomePageGestureGuide(() -> {
            // The guide is already gone when the follow-up runs.
            assertNull(guideIn(container));
            followUps.incrementAndGet();
        });

        HomePageGestureGuide guide = guideIn(container);
        View close = guide.findViewById(R.id.close);
        assertSame(guide, close.getParent().getParent());
        close.performClick();
        assertNull(guideIn(container));
        assertEquals(1, followUps.get());

        // Without a follow-up, a tap anywhere on the guide still closes it.
        launcher.showHomePageGestureGuide(null);
        guideIn(container).performClick();
        assertNull(guideIn(container));
    }
}
