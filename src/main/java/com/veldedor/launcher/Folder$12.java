/*
 * Bundles five callbacks that each cast the wrapped object to their own type. The result callback
 * reads the static wallpaper palette and writes a set of light-or-dark color settings. The event
 * callback routes an icon choice either to the launcher's own picker or to an icon selection
 * activity. The filter matches one exact component. The alarm callback reorders items toward a
 * drop target, either in a folder or in the apps-customize view, chosen by the branch number. The
 * completion callback toggles a drop-down list. Only onAlarm reads the branch; calling a callback
 * whose type does not match the wrapped object throws ClassCastException.
 */
package com.veldedor.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.palette.graphics.Palette;

import com.welrovan.editlib.ChangeIconSelectActivity;
import com.veldedor.launcher.setting.data.SettingData;
import com.veldedor.launcher.util.AutoChangeColorUtil;

import java.util.Objects;

import appevent.AppEvent;
import appevent.EventListener;
import app.flags.ResultCallback;
import ripple.OnCompleteListener;

final class Folder$12 implements OnAlarmListener, OnCompleteListener, EventListener, ResultCallback, LauncherModel$ItemInfoFilter {
    public final int branch;

    /**
     * Holds the Launcher for back, an EditItemInfo$6 for event, a ComponentName for filterItem, a
     * Folder or an AppsCustomizePagedView for onAlarm, and an AppsCustomizeTabHost for onComplete.
     */
    final Object target;

    public Folder$12(Object o,int i) {
        branch = i;
        target = o;
    }

    /**
     * The result string is not read; the decision rests entirely on the shared wallpaper palette,
     * and a null palette changes no setting.
     */
    @Override
    public void back(String result) {
        Palette p = AutoChangeColorUtil.mWallpaperPalette;
        Objects.toString(p);
        if (p != null) {
            // The string is "true" only when the palette is super light. A super-dark palette and
            // any palette in between both give "false", so every other wallpaper takes the dark
            // branch below.
            String isLightStr = AutoChangeColorUtil.isSuperLight(p) ? String.valueOf(true) :
                    (AutoChangeColorUtil.isSuperDark(p) ? String.valueOf(false) :
                            String.valueOf(false));
            SettingData.getWallpaperIsLight(LauncherApplication.getContext());
            // Light wallpaper: foreground colors move to their dark versions. Each swap only
            // replaces a value still equal to the opposite default. For example, a label color
            // equal to the white label resource becomes the normal label resource, while any other
            // user-chosen color is kept.
            if (isLightStr.equals("true")) {
                SettingData.setWeatherIcon(LauncherApplication.getContext(), true);
                SettingData.setPageIndicatorColor(LauncherApplication.getContext(), ((Launcher) target).getResources().getColor(R.color.desktop_icon_label_color));

                if (SettingData.getDesktopIconLabelColor(LauncherApplication.getContext()) == ((Launcher) target).getResources().getColor(R.color.desktop_icon_label_color_white)) {
                    SettingData.setDesktopIconLabelColor(LauncherApplication.getContext(), ((Launcher) target).getResources().getColor(R.color.desktop_icon_label_color));
                }

                // Either of two stored search-bar values is replaced with 0x10000000. The dark
                // branch only changes the bar back when it holds exactly 0x10000000, and then sets
                // it to the search_bar_color_white resource.
                if (SettingData.getSearchBarColor(LauncherApplication.getContext()) == Color.WHITE || SettingData.getSearchBarColor(LauncherApplication.getContext()) == 0x66FFFFFF) {
                    SettingData.setSearchBarColor(LauncherApplication.getContext(), 0x10000000);
                }
                SettingData.setWallpaperIsLight(LauncherApplication.getContext(), isLightStr);
                // Variant-specific folder colors. iOS turns a white dock background and a white
                // folder label to black and sets the folder auto color to "#000000". S20 also sets
                // the folder preview background to black.
                if (Utilities.IS_IOS_LAUNCHER) {
                    if (SettingData.getDockBgColor(LauncherApplication.getContext()) == Color.WHITE) {
                        SettingData.setDockBgColor(LauncherApplication.getContext(), Color.BLACK);
                    }
                    SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#000000");
                    if (SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == Color.WHITE) {
                        SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), Color.BLACK);
                    }
                } else if (Utilities.IS_S20_LAUNCHER) {
                    SettingData.setFolderPreviewBackgroundColor(LauncherApplication.getContext(), Color.parseColor("#000000"));
                    SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#000000");
                    if (SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == Color.WHITE) {
                        SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), Color.BLACK);
                    }
                }
                // In the light branch every variant switches the status bar mode when a status bar
                // exists; in the dark branch only the iOS variant does.
                if (Launcher.getLauncherStatusbar((Launcher) target) != null) {
                    Launcher.getLauncherStatusbar((Launcher) target).updateStatusColorMode(true);
                }
                // The dark-status-icon setting and the dimmed label color are written last, and
                // always take opposite values: true with false here, false with true in the dark
                // branch.
                SettingData.setDesktopStatusDarkIcon(LauncherApplication.getContext(), true);
                BubbleTextView.updateDimmedColor(LauncherApplication.getContext(), false);
            } else {
                // Dark wallpaper: the mirror image of the light branch, turning the dark defaults
                // back to their white versions under the same equal-to-default rule.
                SettingData.setWeatherIcon(LauncherApplication.getContext(), false);
                SettingData.setPageIndicatorColor(LauncherApplication.getContext(), ((Launcher) target).getResources().getColor(R.color.desktop_icon_label_color_white));
                if (SettingData.getDesktopIconLabelColor(LauncherApplication.getContext()) == ((Launcher) target).getResources().getColor(R.color.desktop_icon_label_color)) {
                    SettingData.setDesktopIconLabelColor(LauncherApplication.getContext(), ((Launcher) target).getResources().getColor(R.color.desktop_icon_label_color_white));
                }
                if (SettingData.getSearchBarColor(LauncherApplication.getContext()) == 0x10000000) {
                    SettingData.setSearchBarColor(LauncherApplication.getContext(), ((Launcher) target).getResources().getColor(R.color.search_bar_color_white));
                }
                SettingData.setWallpaperIsLight(LauncherApplication.getContext(), isLightStr);
                // iOS and S20 also set the folder preview background to white here, alongside the
                // auto color "#FFFFFF".
                if (Utilities.IS_IOS_LAUNCHER) {
                    if (SettingData.getDockBgColor(LauncherApplication.getContext()) == Color.BLACK) {
                        SettingData.setDockBgColor(LauncherApplication.getContext(), Color.WHITE);
                    }
                    SettingData.setFolderPreviewBackgroundColor(LauncherApplication.getContext(), Color.parseColor("#ffffff"));
                    SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#FFFFFF");
                    if (SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == Color.BLACK) {
                        SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), Color.WHITE);
                    }
                    if (Launcher.getLauncherStatusbar((Launcher) target) != null) {
                        Launcher.getLauncherStatusbar((Launcher) target).updateStatusColorMode(false);
                    }
                } else if (Utilities.IS_S20_LAUNCHER) {
                    SettingData.setFolderPreviewBackgroundColor(LauncherApplication.getContext(), Color.parseColor("#ffffff"));
                    SettingData.setFolderAutoColor(LauncherApplication.getContext(), "#FFFFFF");
                    if (SettingData.getFolderIconLabelColor(LauncherApplication.getContext()) == Color.BLACK) {
                        SettingData.setFolderIconLabelColor(LauncherApplication.getContext(), Color.WHITE);
                    }
                }
                SettingData.setDesktopStatusDarkIcon(LauncherApplication.getContext(), false);
                BubbleTextView.updateDimmedColor(LauncherApplication.getContext(), true);

            }

        }
    }

    @Override
    public void event(Object object) {
        AppEvent info = (AppEvent) object;
        // An event naming this code's own package opens the launcher's own icon picker. Any other
        // package opens ChangeIconSelectActivity, carrying the package and app names as extras.
        if (info.packageName.equals("com.veldedor.launcher")) {
            EditItemInfo.pickIconFromLauncher(((EditItemInfo$6) target).this$0);
        } else {
            Intent intent = new Intent(EditItemInfo.getHostActivity(((EditItemInfo$6) target).this$0), ChangeIconSelectActivity.class);
            intent.putExtra("package_name", info.packageName);
            intent.putExtra("app_name", info.appName);
            // The activity is only started when the host is a Launcher, with request code 16, so
            // the result comes back to that Launcher. For any other host the intent is built but
            // nothing is started.
            if (EditItemInfo.getHostActivity(((EditItemInfo$6) target).this$0) instanceof Launcher) {
                EditItemInfo.getHostActivity(((EditItemInfo$6) target).this$0).startActivityForResult(intent, 16);
            }
        }
    }

    @Override
    public boolean filterItem(FolderInfo folderInfo, ItemInfo itemInfo, ComponentName cn) {
        // Requires an exact component match, package and class both.
        ComponentName cmp = (ComponentName) target;
        return cn.equals(cmp);
    }

    @Override
    public void onAlarm() {
        switch(branch) {
            case 0:
            {
                Folder folder = (Folder) target;
                // Without a paged view the folder is a single CellLayout and items are moved cell
                // by cell below; with one, the paged view reorders by rank.
                FolderPagedView folderPagedView = folder.mFolderPagedView;

                if (folderPagedView == null) {
                    // Shift the items between the empty cell and the target cell, one cell at a time.

                    int[] delayAnim = Folder.getEmptyCell((Folder) target);
                    // delayAnim starts as the empty cell as column then row, and is overwritten
                    // each time an item moves into it, so it always names the current hole.
                    int[] lastClickedPosition = Folder.getTargetCell((Folder) target);
                    int row = delayAnim[1];
                    int delay = 0;
                    // Each successful move adds delayAmount to the start delay, then shrinks
                    // delayAmount by the factor 0.9. With the int cast, successive items start at
                    // 0, 30, 57, 81 and 102, so the ripple speeds up.
                    float delayAmount = 30.0F;
                    final double CYCLE_ACCELERATION = 0.9;
                    // True when the target comes before or at the hole in row-major order, for
                    // example target (1,0) with hole (2,1). Items between them then walk
                    // backwards, each sliding one cell later into the hole.
                    if (lastClickedPosition[1] <= row &&
                            (lastClickedPosition[1] != row || lastClickedPosition[0] <= delayAnim[0])) {
                        // A hole in column 0 has nothing to its left, so the walk starts on the
                        // previous row, at its last column.
                        if (delayAnim[0] == 0) {
                            row--;
                        }
                        // Walk backwards from the empty cell up to the target cell
                        for (int j = row; j >= lastClickedPosition[1]; j--) {
                            // On the hole's own row the walk starts just left of the hole, and on
                            // other rows at the last column. It stops at the target's column only
                            // on the target's row, and at column 0 on every other row.
                            int k = ((j == delayAnim[1]) ? delayAnim[0] : folder.mContent.mCountX) - 1;
                            int startP = (j > lastClickedPosition[1]) ? 0 : lastClickedPosition[0];
                            for (int i = k; i >= startP; i--) {
                                View next = ((CellLayout) folder.mContent).mShortcutsAndWidgets.getChildAt(i, j);
                                // The hole and the timing only advance when the child was actually
                                // moved; a cell the layout does not move leaves both unchanged.
                                if (folder.mContent.animateChildToPosition(next, delayAnim[0], delayAnim[1],
                                        230, delay, true, true)) {
                                    delayAnim[0] = i;
                                    delayAnim[1] = j;
                                    delay = (int) (delay + delayAmount);
                                    delayAmount = (float) (delayAmount * CYCLE_ACCELERATION);
                                }
                            }
                        }
                    } else {
                        // A hole in the last column has nothing to its right, so the walk starts
                        // at column 0 of the next row.
                        if (delayAnim[0] >= folder.mContent.mCountX - 1) {
                            row++;
                        }
                        // Walk forwards from the empty cell down to the target cell
                        for (int j = row; j <= lastClickedPosition[1]; j++) {
                            // Example with 4 columns, hole (3,0) and target (1,1): row becomes 1,
                            // the walk covers columns 0 to 1, item (0,1) moves to (3,0), then item
                            // (1,1) moves to (0,1).
                            int k = (j == delayAnim[1]) ? delayAnim[0] + 1 : 0;
                            int endP = (j < lastClickedPosition[1]) ? folder.mContent.mCountX - 1 : lastClickedPosition[0];
                            for (int i = k; i <= endP; i++) {
                                View next = ((CellLayout) folder.mContent).mShortcutsAndWidgets.getChildAt(i, j);
                                if (folder.mContent.animateChildToPosition(next, delayAnim[0], delayAnim[1],
                                        230, delay, true, true)) {
                                    delayAnim[0] = i;
                                    delayAnim[1] = j;
                                    delay = (int) (delay + delayAmount);
                                    delayAmount = (float) (delayAmount * CYCLE_ACCELERATION);
                                }
                            }
                        }
                    }
                } else {
                    // After the reorder, the target rank is the slot left free, so it becomes the
                    // new empty rank for the next alarm.
                    folderPagedView.realTimeReorder(folder.mEmptyCellRank, folder.mTargetRank);
                    folder.mEmptyCellRank = folder.mTargetRank;
                }

            }
            break;
            default:
            {
                AppsCustomizePagedView customize = ((AppsCustomizePagedView) target);

                int[] tmp = AppsCustomizePagedView.getEmptyCell(customize);
                int x1 = tmp[0];
                int y1 = tmp[1];
                // Reorders the apps-customize cells from the current empty cell toward the target
                // cell.
                AppsCustomizePagedView.reorderCells(customize, AppsCustomizePagedView.getEmptyCell(customize), AppsCustomizePagedView.getTargetCell(customize));

                int[] tmp2 = AppsCustomizePagedView.getEmptyCell(customize);
                int x2 = tmp2[0];
                int y2 = tmp2[1];
            }
        }
    }

    @Override
    public void onComplete() {
        AppsCustomizeTabHost tabHost = (AppsCustomizeTabHost) target;
        // The drop-down view is passed as the argument to its own toggle method.
        AppsCustomizeTabHost.getDropDownView(tabHost).toggleDropDownList(AppsCustomizeTabHost.getDropDownView(tabHost));
    }

}
