/*
 * Runs one of four actions chosen by the constructor: a Bluetooth switch, or applying an icon pack
 * or theme selected in a store view. The theme branches share a two-phase pattern built on the
 * view's isApplying flag. A first run sets the theme's wallpaper, raises the flag and reposts
 * itself after 500 ms. The rerun sees the flag and clears it, broadcasts ACTION_APPLY_THEME when
 * the chosen package differs from currentPackage, moves the isApplied mark from the old item to
 * the new one and dismisses the view's dialog. Mode 1 has no wallpaper phase.
 */
package theme.apply;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.bumptech.glide.e_2;
import com.welrovan.theme.ThemeUtils;
import com.welrovan.theme.store.MineIconPackView;
import com.welrovan.theme.store.MineThemeTabView;
import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.TabView;
import com.veldedor.launcher.LauncherApplication;
import com.veldedor.launcher.util.UIUtil;

import app.imaging.support.DeviceUtils;
import model.ThemeItem;

/**
 * Runnable whose behaviour depends on mode: 0 toggles a Bluetooth adapter, 1 applies an icon pack,
 * 2 applies a theme from a tab view, and any other value applies a theme from a MineThemeTabView.
 * target must match the type the mode casts it to, or run throws ClassCastException.
 */
public final class ThemeStoreApplyTask implements Runnable {
    public final Object target;
    public final int mode;
    /**
     * In Bluetooth mode, 1 enables and any other value disables; in the other modes this is the
     * index of the selected item in the view's list.
     */
    public final int argument;

    public ThemeStoreApplyTask(int argument, BluetoothAdapter target) {
        mode = 0;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Mode 3 matches no case, so this always runs the default branch on item 1.
     */
    public ThemeStoreApplyTask(MineThemeTabView target) {
        mode = 3;
        this.target = target;
        argument = 1;
    }

    /**
     * The chosen mode must match the target's class: MineIconPackView for 1, and MineThemeTabView
     * for 2 and above; mode 0 needs the BluetoothAdapter constructor.
     */
    public ThemeStoreApplyTask(TabView target, int argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                BluetoothAdapter bluetoothAdapter = (BluetoothAdapter) target;
                if (argument == 1) {
                    bluetoothAdapter.enable();
                } else {
                    bluetoothAdapter.disable();
                }
                break;
            case 1:
                MineIconPackView mineIconPackView = (MineIconPackView) target;
                // The lookup sits outside the try, so an exception from it escapes run instead of
                // being logged.
                ThemeItem themeItem = (ThemeItem) mineIconPackView.themeItems.get(argument);
                try {
                    // A null currentPackage is only logged: the apply block is skipped, yet the
                    // dialog is still dismissed and the adapter notified.
                    if (mineIconPackView.currentPackage == null) {
                        e_2.L(mineIconPackView.context, "ThemeStore",
                                "applyTheme_mApplyThemePkg_is_null");
                    }
                    if (mineIconPackView.currentPackage != null) {
                        // Reselecting the current pack skips saving the package name and the
                        // broadcast, but still re-marks the item.
                        if (!mineIconPackView.currentPackage.equals(themeItem.packageName)) {
                            ThemeUtils.setThemePackageName(mineIconPackView.getContext(),
                                    themeItem.packageName);
                            Intent intent = new Intent(
                                    mineIconPackView.context.getPackageName() + ".ACTION_APPLY_THEME");
                            intent.putExtra("EXTRA_THEME_FILE_NAME", "");
                            intent.putExtra("EXTRA_THEME_PKG", themeItem.packageName);
                            intent.putExtra("EXTRA_THEME_NAME", themeItem.name);
                            intent.setPackage(mineIconPackView.context.getPackageName());
                            mineIconPackView.context.sendBroadcast(intent);
                        }
                        // packagePositions maps a package name to its themeItems index; the old
                        // pack loses its applied mark only when it is recorded there.
                        if (mineIconPackView.packagePositions.get(mineIconPackView.currentPackage) != null) {
                            int intValue = (Integer) mineIconPackView.packagePositions
                                    .get(mineIconPackView.currentPackage);
                            ((ThemeItem) mineIconPackView.themeItems.get(intValue)).isApplied = false;
                        }
                        mineIconPackView.currentPackage = themeItem.packageName;
                        themeItem.isApplied = true;
                    }
                } catch (Exception e4) {
                    e_2.L(mineIconPackView.context,
                            "ThemeStore",
                            "applyTheme_run_ex");
                }
                // Runs whatever the try did, including after a logged exception.
                if (mineIconPackView.progressDialog != null) {
                    mineIconPackView.progressDialog.dismiss();
                }
                BaseAdapter baseAdapter = mineIconPackView.adapter;
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                    break;
                }
                break;
            case 2:
                MineThemeTabView mineThemeTabView = (MineThemeTabView) target;
                ThemeItem item = (ThemeItem) mineThemeTabView.items.get(argument);
                // str starts as the theme's package and may be switched to this app's package for
                // the built-in wallpaper entries below.
                String str = item.packageName;
                Resources resources = null;
                try {
                    String str1 = "";
                    // The four wallpaper_adapterN entries take their resources and package name
                    // from this app's own context and name a built-in drawable; e.g.
                    // wallpaper_adapter2 looks up the drawable theme_adapater_wallpaper_2 in this
                    // app.
                    if (TextUtils.equals(str, "com.veldedor.launcher.wallpaper_adapter1")) {
                        Resources resources2 = mineThemeTabView.getContext().getResources();
                        str1 = "theme_adapater_wallpaper_1";
                        resources = resources2;
                        str = mineThemeTabView.getContext().getPackageName();
                    } else if (TextUtils.equals(str, "com.veldedor.launcher.wallpaper_adapter2")) {
                        Resources resources3 = mineThemeTabView.getContext().getResources();
                        str1 = "theme_adapater_wallpaper_2";
                        resources = resources3;
                        str = mineThemeTabView.getContext().getPackageName();
                    } else if (TextUtils.equals(str, "com.veldedor.launcher.wallpaper_adapter3")) {
                        Resources resources4 = mineThemeTabView.getContext().getResources();
                        str1 = "theme_adapater_wallpaper_3";
                        resources = resources4;
                        str = mineThemeTabView.getContext().getPackageName();
                    } else if (TextUtils.equals(str, "com.veldedor.launcher.wallpaper_adapter4")) {
                        Resources resources5 = mineThemeTabView.getContext().getResources();
                        str1 = "theme_adapater_wallpaper_4";
                        resources = resources5;
                        str = mineThemeTabView.getContext().getPackageName();
                    } else {
                        // Other themes load from their own package; if it is not installed, the
                        // catch skips to the apply step with no wallpaper change.
                        resources = mineThemeTabView.context.createPackageContext(str,
                                Context.CONTEXT_IGNORE_SECURITY).getResources();
                    }
                    // Only the built-in entries set str1, so external themes go straight to the
                    // theme_wallpaper lookup.
                    if (!TextUtils.isEmpty(str1)) {
                        int identifier = resources.getIdentifier(str1, "drawable", str);
                        if (identifier > 0) {
                            // On the rerun isApplying is true, so control falls through to the
                            // lookup below and then to the apply step.
                            if (!mineThemeTabView.isApplying) {
                                UIUtil.setWallpaperByResId(LauncherApplication.getContext(),
                                        resources,
                                        identifier);
                                // Wallpaper changed; the theme itself is applied on the next run
                                mineThemeTabView.isApplying = true;
                                // Posted on the view itself, so the rerun runs on that view's
                                // handler after 500 ms.
                                mineThemeTabView.postDelayed(this, 500L);
                                return;
                            }
                        }
                    }
                    // The theme_wallpaper string resource names a drawable in the same package;
                    // this lookup is the fallback when no built-in drawable was applied.
                    int identifier2 = resources.getIdentifier("theme_wallpaper",
                            "string",
                            str);
                    if (identifier2 > 0) {
                        int identifier3 = resources.getIdentifier(resources.getString(identifier2),
                                "drawable",
                                str);
                        if (identifier3 > 0) {
                            if (!mineThemeTabView.isApplying) {
                                UIUtil.setWallpaperByResId(LauncherApplication.getContext(),
                                        resources,
                                        identifier3);
                                mineThemeTabView.isApplying = true;
                                mineThemeTabView.postDelayed(this, 500L);
                                return;
                            }
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }

                // Reached on the rerun or when no wallpaper was set; clearing the flag readies the
                // view for the next selection.
                mineThemeTabView.isApplying = false;
                try {
                    // With a null currentPackage this branch skips applying without logging
                    // anything, then still dismisses.
                    if (mineThemeTabView.currentPackage != null) {
                        if (!mineThemeTabView.currentPackage.equals(item.packageName)) {
                            // This branch uses a fixed action and target package, while mode 1 and
                            // the default branch build both from the context's package name.
                            Intent intent2 = new Intent("com.veldedor.launcher.ACTION_APPLY_THEME");
                            intent2.putExtra("EXTRA_THEME_PKG", item.packageName);
                            intent2.putExtra("EXTRA_THEME_NAME", item.name);
                            intent2.setPackage("com.veldedor.launcher");
                            mineThemeTabView.context.sendBroadcast(intent2);
                        }
                        // Defaults to index 1 when currentPackage has no recorded index, so item 1
                        // loses its applied flag in that case; a recorded index comes from before
                        // the list was reversed, so it is mirrored.
                        int indexOf = 1;
                        if (mineThemeTabView.indexByPackage.get(
                                mineThemeTabView.currentPackage) != null) {
                            // E.g. with 10 items and a recorded index of 2, item 10 - 1 - 2 = 7 is
                            // cleared.
                            indexOf = mineThemeTabView.items.size() - 1 - (Integer) mineThemeTabView.indexByPackage
                                    .get(mineThemeTabView.currentPackage);
                        }
                        ((ThemeItem) mineThemeTabView.items.get(indexOf)).isApplied = false;
                        // Set before saving, so the stored package is the newly applied one.
                        mineThemeTabView.currentPackage = item.packageName;
                        // Only this branch saves both the package and the theme name, and it does
                        // so even on a reselect; mode 1 saves the package only on a change.
                        ThemeUtils.setThemePackageName(
                                mineThemeTabView.context, mineThemeTabView.currentPackage);
                        ThemeUtils.saveThemeFileName(mineThemeTabView.context, item.name);
                        item.isApplied = true;
                        // Notified only when currentPackage was set and nothing threw;
                        // dismissAndRefresh below runs in either case.
                        mineThemeTabView.adapter.notifyDataSetChanged();
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                mineThemeTabView.dismissAndRefresh();
                break;
            default:
                // Same two-phase flow as mode 2, but without the built-in wallpaper entries, the
                // saved theme settings or the index mirroring.
                MineThemeTabView mineThemeView = (MineThemeTabView) target;
                final ThemeItem item1 = (ThemeItem) mineThemeView.items.get(argument);
                String str2 = item1.packageName;
                Context context = mineThemeView.context;
                try {
                    // If the theme package is missing, the catch skips the wallpaper phase and
                    // applies directly.
                    Resources resources6 = context.createPackageContext(str2,
                            Context.CONTEXT_IGNORE_SECURITY).getResources();
                    int identifier4 = resources6.getIdentifier("theme_wallpaper",
                            "string", str2);
                    if (identifier4 > 0) {
                        int identifier5 = resources6.getIdentifier(
                                resources6.getString(identifier4), "drawable",
                                str2);
                        if (identifier5 > 0) {
                            if (!mineThemeView.isApplying) {
                                DeviceUtils.setWallpaperByResId(
                                        context, resources6, identifier5);
                                mineThemeView.isApplying = true;
                                // Same guard as mode 2: the rerun skips this and falls through to
                                // the apply step.
                                mineThemeView.postDelayed(this, 500);
                                return;
                            }
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                mineThemeView.isApplying = false;
                try {
                    // Unlike mode 2, a null currentPackage is logged before the apply block is
                    // skipped.
                    if (mineThemeView.currentPackage == null) {
                        MobclickThemeReceiver.logEvent(
                                mineThemeView.context, "applyTheme_mApplyThemePkg_is_null");
                    }
                    if (mineThemeView.currentPackage != null) {
                        if (!mineThemeView.currentPackage.equals(
                                item1.packageName)) {
                            Intent intent3 = new Intent(
                                    mineThemeView.context.getPackageName()
                                            + ".ACTION_APPLY_THEME");
                            intent3.putExtra("EXTRA_THEME_PKG", item1.packageName);
                            intent3.putExtra("EXTRA_THEME_NAME", item1.name);
                            intent3.setPackage(mineThemeView.context.getPackageName());
                            mineThemeView.context.sendBroadcast(intent3);
                        }
                        // Item 1 loses its mark when currentPackage has no recorded index; a
                        // recorded index is used as is, not mirrored.
                        int intValue2 = 1;
                        if (mineThemeView.indexByPackage.get(
                                mineThemeView.currentPackage) != null) {
                            intValue2 = (Integer) mineThemeView.indexByPackage
                                    .get(mineThemeView.currentPackage);
                        }
                        ((ThemeItem) mineThemeView.items.get(
                                intValue2)).isApplied = false;
                        // The new package becomes current only after the old item's mark is
                        // cleared, so the lookup above uses the previous package.
                        mineThemeView.currentPackage = item1.packageName;
                        item1.isApplied = true;
                    }
                } catch (Exception e) {
                    // Failures in the apply step are logged as an event rather than printed, and
                    // the dialog is still dismissed.
                    MobclickThemeReceiver.logEvent(
                            mineThemeView.context, "applyTheme_run_ex");
                }
                mineThemeView.dismissAndRefresh();
                break;
        }
    }
}
