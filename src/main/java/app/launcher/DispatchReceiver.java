/*
 * Routes each broadcast to one kind of handling, chosen by the kind number fixed at construction,
 * and casts the untyped target to the class that kind expects. A target of the wrong class fails
 * with a ClassCastException on the first broadcast. Kind 0 reacts to package actions, 1 recolours
 * a clock, 2 follows live wallpaper actions, 3 rebinds a widget's switches, 4 to 6 refresh toggle
 * icons and 7 follows power-save mode. Any other kind drives the theme page's uninstall and apply
 * handling. The receiver keeps no state besides the kind and the target.
 */
package app.launcher;


import com.veldedor.launcher.R;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.controlcenter.toggles.ToggleControl;
import app.quicksettings.DataRingerToggle;
import app.store.ui.ThemePreviewAdapter;
import app.ui.callbacks.EffectHolder;
import app.ui.callbacks.EffectSceneRenderer;
import app.ui.callbacks.BaseEffect;

import navigation.ThemeNavigator;

import com.android.customization.model.mode.DarkModeSectionController;
import com.welrovan.theme.store.MineThemeTabView;
import app.imaging.support.ProgressSpinnerDialog;
import com.welrovan.theme.store.MobclickThemeReceiver;
import com.tortadex.image3dmesh.Image3dMeshItem;
import com.tortadex.wallpaper.GlLiveWallpaperServices;
import com.weather.widget.LiuDigtalClock;

import tasks.WallpaperDownloadTask;

import app.launcher.action.WidgetHolderView;

import parallax.ParallaxWallpaper;

import parallax.ParallaxEffect;

import theme.apply.ThemeStoreApplyTask;

import app.game.listeners.MultiApplicationListener;

import model.ThemeItem;

import util.Utilities;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class DispatchReceiver extends BroadcastReceiver {

    /**
     * Selects the switch branch in onReceive. Any value outside 0 to 7 falls to the default
     * branch, which expects the theme page as target.
     */
    public final int dispatchType;
    /**
     * Public and mutable; each kind casts it differently, so the kind and the target's class must
     * agree.
     */
    public Object target;

    /**
     * Leaves target null, so a caller using this constructor must assign a WeakReference to a
     * ToggleControl before any broadcast reaches kind 6.
     */
    public DispatchReceiver() {
        this.dispatchType = 6;
    }

    public DispatchReceiver(Object target, int dispatchType) {
        this.dispatchType = dispatchType;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Each case returns on its own; no case falls through into the next.
        switch (dispatchType) {

            case 0: {
                String action = intent.getAction();
                android.os.Process.myUserHandle();
                boolean equals = "android.intent.action.PACKAGE_CHANGED".equals(action);
                LegacyAppProvider provider = (LegacyAppProvider) target;
                // Actions other than the three per-package ones go to the external-applications
                // checks. The three package actions go to the branch below, which needs a package
                // name.
                if (!equals && !"android.intent.action.PACKAGE_REMOVED".equals(action)
                        && !"android.intent.action.PACKAGE_ADDED".equals(action)) {
                    if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
                        intent.getBooleanExtra("android.intent.extra.REPLACING", !Utilities.replacingSupported);
                        intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                        // snapshotActivities copies the provider's list under its lock, so this
                        // loop cannot clash with concurrent changes; an empty list makes this
                        // branch do nothing.
                        Iterator iterator = provider.snapshotActivities().iterator();
                        // Any registered entry aborts the broadcast with a NullPointerException
                        if (iterator.hasNext()) {
                            androidx.core.graphics.b_2.z(iterator.next());
                            throw null;
                        }
                    } else if ("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(action)) {
                        intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                        intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                        Iterator iterator = provider.snapshotActivities().iterator();
                        if (iterator.hasNext()) {
                            androidx.core.graphics.b_2.z(iterator.next());
                            throw null;
                        }
                    }
                } else {
                    // Package broadcasts carry a package: URI; for package:com.example.app the
                    // scheme-specific part is com.example.app.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                    // A null or empty package name skips all three package branches.
                    if (packageName != null && packageName.length() != 0) {
                        if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
                            Iterator iterator = provider.snapshotActivities().iterator();
                            if (iterator.hasNext()) {
                                androidx.core.graphics.b_2.z(iterator.next());
                                throw null;
                            }
                        } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                            // A removal flagged as replacing belongs to an update, so only a true
                            // removal reaches the provider's entries.
                            if (!replacing) {
                                Iterator iterator = provider.snapshotActivities().iterator();
                                if (iterator.hasNext()) {
                                    androidx.core.graphics.b_2.z(iterator.next());
                                    throw null;
                                }
                            }
                        } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                            // Both the new-install and the replacing path walk the same snapshot.
                            Iterator iterator = provider.snapshotActivities().iterator();
                            if (!replacing) {
                                if (iterator.hasNext()) {
                                    androidx.core.graphics.b_2.z(iterator.next());
                                    throw null;
                                }
                            } else if (iterator.hasNext()) {
                                androidx.core.graphics.b_2.z(iterator.next());
                                throw null;
                            }
                        }
                    }
                }
                return;
            }

            case 1: {
                intent.getAction();
                // Only the exact strings Auto, Dark and Light count. TextUtils.equals treats null
                // as equal only to null, so a missing extra matches none.
                String color = intent.getStringExtra("extra_color");
                boolean equals = TextUtils.equals("Auto", color);
                boolean equals2 = TextUtils.equals("Dark", color);
                boolean equals3 = TextUtils.equals("Light", color);
                LiuDigtalClock clock = (LiuDigtalClock) target;
                // When none match, the clock's colour flags stay as they were. Otherwise exactly
                // one flag is set; for Dark, auto is false, dark is true and light is false.
                if (equals || equals2 || equals3) {
                    LiuDigtalClock.setAutoColor(clock, equals);
                    LiuDigtalClock.setDarkColor(clock, equals2);
                    LiuDigtalClock.setLightColor(clock, equals3);
                }
                // Called even when the colour extra matched nothing, so the clock re-reads the
                // wallpaper on every broadcast of this kind.
                clock.onWallpaperChange();
                return;
            }

            case 2: {
                GlLiveWallpaperServices f = (GlLiveWallpaperServices) target;
                String action2 = intent.getAction();
                if (TextUtils.equals(action2, "action_changed_live_wallpaper_items")) {
                    // Reloading the items needs the live wallpaper's item loader, which this build lacks (nothing
                    // registers kind 2 either).
                    return;
                }
                // A sensitivity change is ignored while the service has no effect panel; any other
                // action ends the branch without changes.
                if (TextUtils.equals(action2, "action_parallax_sensitivity_change") && f.effectPanel != null) {
                    // Both axes are read with 0.5 as the given default, so values never stored
                    // behave as 0.5.
                    float sensitivityX2 = com.bumptech.glide.e_2.l(context).getFloat("parallax_wallpaper_sensitivity_x", 0.5f);
                    float sensitivityY2 = com.bumptech.glide.e_2.l(context).getFloat("parallax_wallpaper_sensitivity_y", 0.5f);
                    EffectSceneRenderer effectPanel4 = f.effectPanel;
                    // The X value goes to the renderer itself and also to its first
                    // ParallaxEffect, found below.
                    effectPanel4.offsetX = sensitivityX2;
                    ArrayList arrayList3 = effectPanel4.effects;
                    ParallaxEffect parallaxEffect3 = null;
                    if (arrayList3 != null) {
                        Iterator it3 = arrayList3.iterator();
                        parallaxEffect3 = null;
                        // Linear search that stops at the first holder whose effect is a
                        // ParallaxEffect; with no such effect, or a null list, the variable stays
                        // null and nothing more is set.
                        while (true) {
                            if (it3.hasNext()) {
                                BaseEffect effect = ((EffectHolder) it3.next()).effect;
                                parallaxEffect3 = effect instanceof ParallaxEffect ? (ParallaxEffect) effect : null;
                                if (parallaxEffect3 != null) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    if (parallaxEffect3 != null) {
                        parallaxEffect3.offsetX = sensitivityX2;
                    }
                    // The same search is repeated for the Y value, so both axes land on the same
                    // first parallax effect.
                    EffectSceneRenderer effectPanel5 = f.effectPanel;
                    effectPanel5.offsetY = sensitivityY2;
                    ArrayList arrayList4 = effectPanel5.effects;
                    ParallaxEffect parallaxEffect4 = null;
                    if (arrayList4 != null) {
                        Iterator it4 = arrayList4.iterator();
                        parallaxEffect4 = null;
                        while (true) {
                            if (it4.hasNext()) {
                                BaseEffect effect = ((EffectHolder) it4.next()).effect;
                                parallaxEffect4 = effect instanceof ParallaxEffect ? (ParallaxEffect) effect : null;
                                if (parallaxEffect4 != null) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                    // Only the first ParallaxEffect in the list is updated; any later ones keep
                    // their old offsets.
                    if (parallaxEffect4 != null) {
                        parallaxEffect4.offsetY = sensitivityY2;
                        return;
                    }
                    return;
                }
                return;
            }

            case 3: {
                // A null intent is ignored instead of failing on getIntExtra.
                if (intent != null) {
                    // A missing WidgetId reads as 0, so such an intent can only match a holder
                    // whose rahmenId is 0.
                    int intExtra = intent.getIntExtra("WidgetId", 0);
                    WidgetHolderView l = (WidgetHolderView) target;
                    // Both the id and the action must match, so updates meant for other widget
                    // instances leave this one alone.
                    if (l.rahmenId == intExtra && TextUtils.equals(intent.getAction(), "com.veldedor..switchwidget.ACTION_SWITCH_WIDGET_UPDATE")) {
                        l.bindSwitches();
                        return;
                    }
                    return;
                }
                return;
            }

            case 4: {
                DataRingerToggle dataRingerToggle = (DataRingerToggle) target;
                // The state indexes iconIds directly, so currentState must stay within the array's
                // bounds.
                int currentState = dataRingerToggle.currentState();
                dataRingerToggle.iconView.setImageResource(dataRingerToggle.iconIds[currentState]);
                return;
            }

            case 5: {
                DataRingerToggle dataRingerToggle2 = (DataRingerToggle) target;
                int currentState2 = dataRingerToggle2.currentState();
                dataRingerToggle2.iconView.setImageResource(dataRingerToggle2.iconIds[currentState2]);
                return;
            }

            case 6: {
                // The weak reference lets the toggle control be collected; once it is gone, get
                // returns null and the broadcast is dropped.
                ToggleControl toggleControl = (ToggleControl) ((WeakReference) target).get();
                if (toggleControl != null) {
                    int state = toggleControl.getState();
                    // Only states 0 and 1 have icons here; any other state leaves the current icon
                    // unchanged.
                    if (state == 0) {
                        toggleControl.iconView.setImageResource(toggleControl.iconIds[0]);
                        return;
                    } else if (state == 1) {
                        toggleControl.iconView.setImageResource(toggleControl.iconIds[1]);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }

            case 7: {
                // Other actions on this kind are ignored.
                if (TextUtils.equals(intent.getAction(), "android.os.action.POWER_SAVE_MODE_CHANGED")) {
                    DarkModeSectionController darkModeSectionController = (DarkModeSectionController) target;
                    if (darkModeSectionController.sectionView != null) {
                        // The section is disabled while power-save mode is on and enabled again
                        // when it ends; a page without its section view is skipped.
                        darkModeSectionController.sectionView.setEnabled(!darkModeSectionController.powerManager.isPowerSaveMode());
                        return;
                    }
                    return;
                }
                return;
            }

            default: {
                String action3 = intent.getAction();
                // The uninstall and apply checks run one after the other, not as else-if, so each
                // action is tested on its own.
                boolean uninstall = TextUtils.equals(action3, "uninstall_theme");
                MineThemeTabView mineThemeView = (MineThemeTabView) target;
                if (uninstall) {
                    // A missing position reads as 0, the first item.
                    int intExtra2 = intent.getIntExtra("uninstall_position", 0);
                    String stringExtra = intent.getStringExtra("uninstall_pkg");
                    String stringExtra2 = intent.getStringExtra("uninstall_name");
                    // the theme in use is the stored one, as MINE marks it on its return: another may have been applied while MINE was left
                    mineThemeView.setCurrentPackage(com.welrovan.theme.ThemeUtils.getThemePackageName(mineThemeView.context));
                    // True only when the theme being uninstalled is the theme in use, which makes
                    // index 1 take its place.
                    boolean equals4 = TextUtils.equals(mineThemeView.currentPackage, stringExtra);
                    Context context2 = mineThemeView.context;
                    // Needs at least two items, because index 1 is the replacement theme; with a
                    // single item, size - 1 is 0 and no replacement is applied.
                    if (equals4 && mineThemeView.items.size() - 1 >= 1) {
                        ThemeItem themeItem = mineThemeView.items.get(1);
                        // A replacement that is already applied skips the progress dialog and the
                        // apply steps.
                        if (!themeItem.isApplied) {
                            MobclickThemeReceiver.logEvent(mineThemeView.getContext(), "theme_mine_click_apply_theme");
                            ProgressSpinnerDialog progressDialog = new ProgressSpinnerDialog(context2, R.layout.layout_apply_theme_progress);
                            mineThemeView.progressDialog = progressDialog;
                            progressDialog.setMessage(context2.getString(R.string.processing));
                            mineThemeView.progressDialog.show();
                            // File themes are applied right here through a broadcast; any other
                            // theme is applied by a ThemeStoreApplyTask posted 100 ms later.
                            if (themeItem.isFileTheme) {
                                // The previously applied item's index comes from indexByPackage, mirrored as it
                                // dates from before the list was reversed, and it falls back to 1 when the
                                // current package has no entry.
                                int intValue = mineThemeView.indexByPackage.get(mineThemeView.currentPackage) == null ? 1 : mineThemeView.items.size() - 1 - mineThemeView.indexByPackage.get(mineThemeView.currentPackage).intValue();
                                // With 5 items and indexByPackage giving 1 for the current
                                // package, the item cleared is 5 - 1 - 1 = 3.
                                mineThemeView.items.get(intValue).isApplied = false;
                                // The current package and applied flag are updated before the
                                // broadcast, so the page already reflects the new theme.
                                mineThemeView.currentPackage = themeItem.packageName;
                                themeItem.isApplied = true;
                                String themeFileName = themeItem.name;
                                Intent applyIntent = new Intent(android.support.v4.media.a_2.g(context2, new StringBuilder(), ".ACTION_APPLY_THEME"));
                                applyIntent.putExtra("EXTRA_THEME_FILE_NAME", themeFileName);
                                applyIntent.putExtra("EXTRA_THEME_PKG", themeItem.packageName);
                                applyIntent.putExtra("EXTRA_THEME_NAME", themeItem.name);
                                // Limits delivery of the apply broadcast to this app's own
                                // package.
                                applyIntent.setPackage(context2.getPackageName());
                                context2.sendBroadcast(applyIntent);
                                // Spaces are removed from the name, so Blue Sky becomes BlueSky in
                                // the wallpaper path.
                                String trimmedName = themeItem.name.replace(" ", "").trim();
                                String wallpaperPath = androidx.core.graphics.b_2.u(new StringBuilder(),
                                        com.bumptech.glide.d.b, trimmedName, "/wallpaper.jpg");
                                // An existing wallpaper is applied by a task on the shared thread
                                // pool; without one, the page dismisses its dialog and refreshes
                                // at once.
                                if (com.bumptech.glide.d.fileExists(wallpaperPath)) {
                                    new WallpaperDownloadTask(2, mineThemeView)
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{wallpaperPath});
                                } else {
                                    mineThemeView.dismissAndRefresh();
                                }
                            } else {
                                mineThemeView.postDelayed(new ThemeStoreApplyTask(mineThemeView), 100L);
                            }
                        }
                    }
                    boolean enabled = Utilities.enabled;
                    boolean packageInstalled;
                    try {
                        // getPackageInfo throws when no such package is installed, so the catch
                        // block handles themes that exist only as files.
                        context2.getPackageManager().getPackageInfo(stringExtra, 1);
                        packageInstalled = true;
                    } catch (Exception e22) {
                        packageInstalled = false;
                        String str2 = mineThemeView.items.get(intExtra2).packageName;
                        // The two built-in theme entries are never deleted, and package names of
                        // 19 characters or fewer are skipped as well.
                        if (!TextUtils.equals("com.oro.launcher.Native", str2) && !TextUtils.equals("com.oro.launcher.color_theme", str2) && str2.length() > 19) {
                            // The theme folder is themePath plus the name; the archive escapes
                            // spaces, so Blue Sky becomes Blue%20Sky.zip.
                            File file = new File(android.support.v4.media.a_2.p(new StringBuilder(),
                                    mineThemeView.items.get(intExtra2).themePath, stringExtra2));
                            File file2 = new File(mineThemeView.items.get(intExtra2).themePath + stringExtra2.replace(" ", "%20") + ".zip");
                            String themeDirectory = mineThemeView.items.get(intExtra2).themePath;
                            // Deletes only when the folder exists and both paths resolve inside
                            // themePath, so a name containing ../ cannot reach files outside it.
                            if (file.exists() && isWithinDirectory(themeDirectory, file)
                                    && isWithinDirectory(themeDirectory, file2)) {
                                com.bumptech.glide.d.deleteRecursively(file.getPath());
                                com.bumptech.glide.d.deleteFile(file2.getPath());
                                // The list is refreshed first, then this app alone is told by
                                // broadcast that a theme was uninstalled.
                                mineThemeView.refresh();
                                Intent intent2 = new Intent();
                                intent2.setAction("com.welrovan.themeaction_uninstalled_theme");
                                intent2.setPackage(context2.getPackageName());
                                context2.sendBroadcast(intent2);
                            }
                        }
                    }
                    // An installed package has its data cleared instead of any files being
                    // deleted.
                    if (packageInstalled) {
                        Utilities.clearPackageData(context2, stringExtra);
                    }
                    // Logged for every uninstall broadcast, even when nothing was deleted or
                    // cleared.
                    MobclickThemeReceiver.logEvent(context2, "uninstall");
                }
                // The apply action is this app's package name followed by .ACTION_APPLY_THEME.
                if (TextUtils.equals(action3, mineThemeView.context.getPackageName() + ".ACTION_APPLY_THEME")) {
                    // the theme applied elsewhere (its apply screen) is the one the page's apply and uninstall go from
                    mineThemeView.setCurrentPackage(intent.getStringExtra("EXTRA_THEME_PKG"));
                    ThemeItem themeItem2 = (ThemeItem) intent.getSerializableExtra("theme_data");
                    int intExtra3 = intent.getIntExtra("position", 0);
                    ThemePreviewAdapter themePreviewAdapter = mineThemeView.adapter;
                    if (themePreviewAdapter != null) {
                        // The incoming item replaces the list entry only when it is present and
                        // its position is below the list size.
                        if (themeItem2 != null && intExtra3 < themePreviewAdapter.themes.size()) {
                            themePreviewAdapter.themes.set(intExtra3, themeItem2);
                        }
                        // A selected position of -1 means nothing is selected, so no previous item
                        // needs clearing.
                        int i3 = themePreviewAdapter.selectedPosition;
                        if (i3 != -1) {
                            ThemeItem themeItem3 = themePreviewAdapter.selectedItem;
                            // Compared by reference: unless the incoming item is the same object
                            // as the selected one, the selected item loses its applied flag.
                            if (themeItem2 != themeItem3) {
                                themeItem3.isApplied = false;
                                themePreviewAdapter.themes.set(i3, themeItem3);
                            }
                        }
                        // Redraws the whole list, since both the replaced entry and the cleared
                        // entry may have changed.
                        themePreviewAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * Canonical paths resolve .. and symbolic links before the prefix test. The separator is
     * appended so a base of /themes/a does not accept /themes/ab/x. A null base becomes an empty
     * path, which resolves against the working directory. An IOException returns false, so the
     * caller deletes nothing.
     */
    private static boolean isWithinDirectory(String baseDir, File file) {
        try {
            String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
