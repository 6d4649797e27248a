package com.veldedor.launcher;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The start: a first start of the launcher with a few apps (the terms page over the home screen), as target/home.png (README: how to run it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherStart {
    @Test
    public void start() throws Exception {
        HomeHost.installApps("Camera", "Clock", "Contacts", "Gallery", "Maps", "Messages", "Music", "Notes", "Phone");
        Launcher launcher = HomeHost.start().get();
        File png = new File(System.getProperty("home.png", "target/home.png"));
        HomeHost.screenshot(launcher, png);
        System.out.println("Home screen written to " + png.getAbsolutePath());
        assertTrue(png.length() > 0);
    }
}
