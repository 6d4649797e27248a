/*
 * Picker option for an external app that handles wallpaper setting, built from a ResolveInfo. Its
 * title is the app label, loaded once at construction, and its sort order is 400. Its icon comes
 * from the package manager, and it has no thumbnail.
 */
package app.picker2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentActivity;

import app.asset.Asset;
import app.iconrender.StorageMigrator;

public final class ResolverOption extends PickerOption {
    public final ResolveInfo resolveInfo;

    public ResolverOption(Context context, ResolveInfo resolveInfo, String key) {
        super(resolveInfo.loadLabel(context.getPackageManager()).toString(), key, 400);
        this.resolveInfo = resolveInfo;
    }

    @Override
    public final Drawable getIcon(Context context) {
        return this.resolveInfo.loadIcon(context.getPackageManager());
    }

    @Override
    public final int getIconSize() {
        return 48;
    }

    @Override
    public final boolean matchesPackage(String packageName) {
        // Assumes the ResolveInfo describes an activity; a null activityInfo here or in
        // launchPicker throws.
        return this.resolveInfo.activityInfo.packageName.equals(packageName);
    }

    @Override
    public final void launchPicker(FragmentActivity fragmentActivity) {
        ActivityInfo activityInfo = this.resolveInfo.activityInfo;
        // The explicit component sends the SET_WALLPAPER intent only to this app's activity, with
        // request code 0.
        ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
        Intent intent = new Intent("android.intent.action.SET_WALLPAPER");
        intent.setComponent(componentName);
        StorageMigrator.startActivityForResult(fragmentActivity, intent, 0);
    }

    @Override
    public final Asset getThumbnail(Context context) {
        return null;
    }
}
