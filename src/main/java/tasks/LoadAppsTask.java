/*
 * Runs the package query and icon conversion in doInBackground, then publishes the result on the
 * main thread in onPostExecute. activityRef must be set before execute. If it is missing or
 * already cleared, the task yields null and the shared list stays as it was. The list is swapped
 * under its own lock, and only a non-empty result recreates the picker.
 */
package tasks;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import apps.AppEntry;

/**
 * Loads every launchable app but this launcher (which it shows no icon of) into {@link AppEntry#allApps} off the main thread, for an app picker
 * that found the shared list empty. When done, the picker (if still alive) is recreated, so its
 * onCreate takes the filled list.
 */
public class LoadAppsTask extends AsyncTask<Void, Void, ArrayList<AppEntry>> {
    public WeakReference<Activity> activityRef;

    @Override
    protected ArrayList<AppEntry> doInBackground(Void... params) {
        // A null return here is the signal onPostExecute uses to leave AppEntry.allApps untouched.
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return null;
        }
        PackageManager pm = activity.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        ArrayList<AppEntry> apps = new ArrayList<>();
        for (ResolveInfo info : infos) {
            // Comparing package names drops every launcher activity this app declares, not just
            // one.
            if (info.activityInfo.packageName.equals(activity.getPackageName())) {
                continue;
            }
            AppEntry entry = new AppEntry();
            entry.packageName = info.activityInfo.packageName;
            entry.componentName = new ComponentName(entry.packageName, info.activityInfo.name);
            entry.appInfo = info.activityInfo.applicationInfo;
            // Each entry gets the calling process's user handle.
            entry.user = Process.myUserHandle();
            CharSequence label = info.loadLabel(pm);
            // A missing label falls back to the package name, so title is never null.
            entry.title = label == null ? entry.packageName : label.toString();
            entry.intent = Intent.makeMainActivity(entry.componentName)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Icons are turned into bitmaps here, on the worker thread, rather than when the
            // picker draws them.
            entry.icon = toBitmap(info.loadIcon(pm));
            apps.add(entry);
        }
        return apps;
    }

    @Override
    protected void onPostExecute(ArrayList<AppEntry> apps) {
        if (apps == null) {
            return;
        }
        // Clear and addAll run under the list's monitor, so other code synchronizing on it never
        // sees the list half-replaced.
        synchronized (AppEntry.allApps) {
            AppEntry.allApps.clear();
            AppEntry.allApps.addAll(apps);
        }
        // activityRef is non-null here, because a non-null result comes only from a live activity.
        Activity activity = activityRef.get();
        // An empty result still clears the shared list, but it does not recreate the picker.
        if (activity != null && !activity.isFinishing() && !apps.isEmpty()) {
            activity.recreate();
        }
    }

    static Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as is.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1. For example, -1 x -1 is clamped to 1 x 1, so
        // createBitmap gets valid dimensions.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
