package com.veldedor.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.function.LongFunction;

/**
 * The host's part of a start under Robolectric: launchable apps in the package manager, as a
 * device has them, the HOME activity run through its lifecycle, and a picture of its window.
 */
public final class HomeHost {
    private HomeHost() {
    }

    /** Installs one launchable app per label, package com.example.<label in lower case>. */
    public static ComponentName[] installApps(String... labels) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName[] components = new ComponentName[labels.length];
        for (int i = 0; i < labels.length; i++) {
            String pkg = "com.example." + labels[i].toLowerCase().replace(' ', '_');
            ComponentName cn = new ComponentName(pkg, pkg + ".MainActivity");
            ApplicationInfo app = new ApplicationInfo();
            app.packageName = pkg;
            app.nonLocalizedLabel = labels[i];
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = app;
            pm.installPackage(info);
            ActivityInfo activity = pm.addActivityIfNotPresent(cn);
            activity.nonLocalizedLabel = labels[i];
            activity.exported = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(cn, filter);
            components[i] = cn;
        }
        return components;
    }

    /** Installs count apps labelled "App 0", "App 1", ... */
    public static ComponentName[] installNumberedApps(int count) {
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = "App " + i;
        }
        return installApps(labels);
    }

    /** Stores the hide-apps list as the app chooser's result does, holding the one app. */
    public static void hide(ComponentName app) {
        com.veldedor.launcher.hideapps.App hidden = new com.veldedor.launcher.hideapps.App();
        hidden.setComponentName(app.flattenToString());
        hidden.setUserHandle(com.veldedor.launcher.compat.UserHandleCompat.myUserHandle().hashCode());
        com.veldedor.launcher.setting.data.SettingData.setHideAppsJson(RuntimeEnvironment.getApplication(),
                new com.google.gson.Gson().toJson(java.util.List.of(hidden)), false);
    }

    /** The weather stand-in serving these cities (its JSON), with the weather setting pointing at it; stop it after. */
    public static weatherserver.WeatherServer weatherServer(String citiesJson) throws Exception {
        File cities = File.createTempFile("cities", ".json");
        java.nio.file.Files.write(cities.toPath(), citiesJson.getBytes("UTF-8"));
        weatherserver.WeatherServer server = new weatherserver.WeatherServer(cities);
        com.weather.widget.WidgetWeatherActivity.getPrefs(RuntimeEnvironment.getApplication()).edit()
                .putString("weather_server", server.url()).commit();
        return server;
    }

    /** Runs the launcher through create, start and resume, and lets its window lay out. */
    public static ActivityController<Launcher> start() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * The app reads the real clock, which a test can't hold: since, taken before the app read it, if read gives
     * there what the app shows, else now. A minute, hour or day may turn over in between.
     */
    public static long shownAt(long since, Object shown, LongFunction<?> read) {
        return shown.equals(read.apply(since)) ? since : System.currentTimeMillis();
    }

    /** A fixed zone whose clock reads hour:00 to hour:29 now, so no hour or day turns over during a test. */
    public static TimeZone zoneAt(int hour) {
        int utc = (int) (System.currentTimeMillis() / 60000 % 1440);
        int offset = hour * 60 + utc % 30 - utc;
        return TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%c%02d:%02d", offset < 0 ? '-' : '+',
                Math.abs(offset) / 60, Math.abs(offset) % 60));
    }

    /** Idles the main looper every 10 ms until done holds (work off the main thread hands its result on), 20 s at most (slow machines). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets a package broadcast reach the model, waits until the model's thread has done its task, then binds it. */
    public static void waitForTheModel() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        LauncherModel.runOnWorkerThread(done::countDown);
        done.await(20, java.util.concurrent.TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the window over a plain wallpaper colour (there is no wallpaper service) into a PNG. */
    public static void screenshot(Launcher launcher, File file) throws IOException {
        View root = launcher.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0x1e, 0x3a, 0x5f));
        root.draw(canvas);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
