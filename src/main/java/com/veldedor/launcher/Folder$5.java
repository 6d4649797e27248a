/*
 * Helper bound to one Folder that acts both as an alarm listener and as a drop-down menu listener.
 * The alarm completes the folder's drag exit. The menu item id picks the action: 0 asks the
 * Launcher to add apps after the prompt and desktop-lock checks, 1 sorts the folder and records it
 * as sorted, and 2 opens a background colour picker whose result Folder$5$1 saves in mode 0. Other
 * ids do nothing.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.view.View;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.util.UIUtil;
import com.veldedor.launcher.widget.SimpleDropDownAdapter$DropDownItem;
import com.veldedor.launcher.widget.SimpleSpinner$OnDropDownListener;

import java.util.ArrayList;
import java.util.Set;

final class Folder$5 implements OnAlarmListener,
SimpleSpinner$OnDropDownListener {
    final Folder folder;

    public Folder$5(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onAlarm() {
        this.folder.completeDragExit();
    }

    @Override
    public void onDropDownItemClick(SimpleDropDownAdapter$DropDownItem dropDownItem) {
        switch (dropDownItem.id) {
            default: {
                break;
            }
            case 2: {
                // A true return from this check ends the action without opening a picker.
                if (com.android.wallpaper.module.WallpaperUtils2.showPrimeFeaturesActivity((Activity)this.folder.mLauncher)) break;
                ColorPickerPreference preference = new ColorPickerPreference(this.folder.getContext());
                preference.setKey("pref_folder_background_color");
                preference.alphaSliderEnabled = true;
                preference.hexValueEnabled = true;
                preference.presetsEnabled = true;
                // Unlike Folder$3, the picker starts from the stored colour with its stored alpha.
                preference.setColor(SettingData.getFolderBackgroundColor(this.folder.getContext()));
                preference.showColorPickerDialog();
                preference.setOnPreferenceChangeListener(new Folder$5$1(this, 0));
                break;
            }
            case 1: {
                Set<String> folderSortSet = SettingData.getFolderSortSet(this.folder.getContext());
                // The set holds folder ids as strings; an id is added and saved only once, so
                // later sorts don't rewrite the setting.
                if (!folderSortSet.contains("" + this.folder.mInfo.id)) {
                    folderSortSet.add("" + this.folder.mInfo.id);
                    SettingData.setFolderSortSet(this.folder.getContext(), folderSortSet);
                }
                // The info's contents are sorted first. The content view is then marked dirty and
                // reverted so that rearrangeItems lays the items out again.
                Folder.sortContents(this.folder, this.folder.mInfo.contents);
                if (this.folder.mContent != null) {
                    this.folder.mContent.setItemPlacementDirty(true);
                    this.folder.mContent.revertState();
                    this.folder.mItemsInvalidated = true;
                }
                Folder.rearrangeItems(this.folder);
                // App-library folders also pass the new reading order to their listener, when one
                // is set.
                if (this.folder.isOSAppLibraryFolder) {
                    Folder$updateAppLibraryFolderListener listener = this.folder.updateAppLibraryFolderListener;
                    if (listener != null) {
                        ArrayList<View> itemsInReadingOrder = this.folder.getItemsInReadingOrder();
                        listener.updateAppLibraryFolder(itemsInReadingOrder);
                    }
                }
                // Runs last, after the items have been rearranged.
                Folder.onItemsSorted(this.folder);
                break;
            }
            case 0: {
                if (com.android.wallpaper.module.WallpaperUtils2.showPrimeRateDialog((Activity)this.folder.mLauncher)) return;
                // When the desktop-lock setting is on and the unlock-time check returns true, only
                // the lock dialog is shown and no apps are requested.
                if (SettingData.getDesktopLockDesktop(this.folder.getContext()) && UIUtil.isUnlockOver5Minute()) {
                    UIUtil.showDesktopLockDialog(this.folder.getContext(), this.folder.mLauncher.isAlreadyOpenLockDialog);
                    this.folder.getContext();
                    CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                    return;
                }
                this.folder.getContext();
                CheckBoxPreference missedCallCount = LauncherSetting.mMissedCallCount;
                this.folder.mLauncher.requestAddAppsToFolder(this.folder.mInfo);
                return;
            }
        }
    }
}
