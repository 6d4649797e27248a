/*
 * Handles clicks for three launcher controls, chosen by the action code given at construction.
 * Action 0 acts only while the overview page tip is shown. It alternates between calling
 * tidyByShakeLeftUp and a packing pass that moves each icon, folder and ShortcutStyleWidgetView of
 * the current page to the last free cell beyond it, with staggered animations and one database
 * write. The flag for this alternation lives in the array returned by Launcher.accessTidyToggle.
 * Action 1 shows a dialog with a confirm button, and any other code restarts a delayed task on the
 * window's handler.
 */
package com.veldedor.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.veldedor.launcher.dialog.MaterialDialog;
import com.veldedor.widget.ShortcutStyleWidgetView;

import java.util.ArrayList;

final class LauncherClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick: 0, 1, or any other value for the delayed task.
     */
    public final int action;
    final Launcher launcher;
    /**
     * Created on first use and then reused, because removeCallbacks only cancels a post of the
     * same Runnable instance.
     */
    private Folder$9 pendingTask;
    public LauncherClickListener(Launcher launcher, int action) {
        this.action = action;
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        switch (action){
            case 0: {
                Launcher lau = launcher;
                if (lau.mOverviewDragPageTip.getVisibility() == View.VISIBLE) {
                    // Element 0 is set after a packing pass below, so the following click calls
                    // tidyByShakeLeftUp instead and clears the flag.
                    if (Launcher.accessTidyToggle(lau)[0]) {
                        lau.mWorkspace.tidyByShakeLeftUp();
                        Launcher.accessTidyToggle(lau)[0] = false;
                    } else {

                        Workspace workspace = lau.mWorkspace;
                        CellLayout cl = (CellLayout) workspace.getChildAt(workspace.mCurrentPage);
                        if (cl != null) {
                            View sc = cl.getChildAt(0);
                            if (sc instanceof ShortcutAndWidgetContainer) {
                                // False when no free 1x1 cell exists; on a full page nothing can
                                // move, so only a toast is shown.
                                boolean empty = cl.findCellForSpan(1, 1, null);
                                if (!empty) {
                                    Toast.makeText(workspace.mLauncher, R.string.workspace_tidy_full, Toast.LENGTH_SHORT).show();
                                } else {
                                    int[] vacant = new int[2];
                                    boolean found = false;
                                    // offset is the animation delay argument and num its step; the
                                    // int offset truncates each sum, so steps 30, 27 and 24.3 give
                                    // delays 0, 30, 57 and 81.
                                    int offset = 0;
                                    float num = 30.0F;
                                    ArrayList<View> els = cl.getAllChildInReadingOrder();

                                    // Move each item, last first, into the last free cell of the page.
                                    for (int i = els.size() - 1; i >= 0; i--) {
                                        View el = els.get(i);
                                        if (el instanceof BubbleTextView || el instanceof FolderIcon || el instanceof ShortcutStyleWidgetView) {
                                            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) el.getLayoutParams();
                                            ItemInfo info = (ItemInfo) el.getTag();
                                            // cellX and cellY hold the item's span here, not its
                                            // position.
                                            int cellX = info.spanX;
                                            int cellY = info.spanY;

                                            boolean[][] occupied = cl.mOccupied;

                                            int startX = 0;
                                            // These bounds keep the span on the grid: with 4
                                            // columns and spanX 2, endX is 3, so x runs from 2
                                            // down to 0 and the span covers at most column 3.
                                            int endX = cl.mCountX - (cellX - 1);
                                            int startY = 0;
                                            int endY = cl.mCountY - (cellY - 1);

                                            found = false;
                                            // Scanning rows and columns from the end finds the
                                            // free block whose top-left cell lies furthest along
                                            // in reading order; the outer loop stops once one is
                                            // found.
                                            for (int y = endY - 1; y >= startY && !found; y--) {
                                                for (int x = endX - 1; x >= startX; x--) {
                                                    boolean available = true;
                                                    for (int i1 = 0; i1 < cellX; i1++) {
                                                        for (int j = 0; j < cellY; j++) {
                                                            if (occupied[x + i1][y + j]) {
                                                                available = false;
                                                                break;
                                                            }
                                                        }
                                                        if (!available) {
                                                            break;
                                                        }
                                                    }
                                                    if (available) {
                                                        found = true;
                                                        vacant[0] = x;
                                                        vacant[1] = y;
                                                        break;
                                                    }
                                                }
                                            }

                                            // Items move only forward in reading order, never
                                            // back; if nothing was found, the item stays where
                                            // it is.
                                            if (found && vacant[1] * cl.mCountX + vacant[0] > lp.cellX + lp.cellY * cl.mCountX) {
                                                cl.animateChildToPosition(el, vacant[0], vacant[1], 150, offset, true, true);
                                                offset += num;
                                                info.requiresDbUpdate = true;

                                                // Each step is a tenth shorter than the last, so the
                                                // stagger tightens as the pass works back toward the
                                                // start of the page.
                                                num *= 0.9;
                                            }
                                        }
                                    }
                                    // The requiresDbUpdate flags are all set before this single
                                    // write of the page's item locations.
                                    workspace.updateItemLocationsInDatabase(cl);
                                }
                            }
                        }
                        // Set after the packing pass even when the page had no free cell, so the
                        // next click always takes the other branch.
                        Launcher.accessTidyToggle(lau)[0] = true;
                    }
                }
                return;
            }
            case 1: {
                MaterialDialog dialog = new MaterialDialog(launcher);
                dialog.setTitle(R.string.not_default_x_launcher);
                dialog.setMessage(R.string.not_default_x_launcher_summary);
                dialog.setPositiveButton(R.string.confirm, new DismissDialogClickListener(dialog, 1));
                dialog.show();
                return;
            }
            default: {
                if (pendingTask == null) {
                    pendingTask = new Folder$9(this, 9);
                }
                Folder$9 delayedTask = pendingTask;
                Activity acttt = launcher;
                // Removing before posting restarts the delay, so repeated clicks within
                // Launcher.SCALE_ANIMATION_DELAYED run the task once, counted from the last click.
                acttt.getWindow().getDecorView().getHandler().removeCallbacks(delayedTask);
                acttt.getWindow().getDecorView().getHandler().postDelayed(delayedTask, Launcher.SCALE_ANIMATION_DELAYED);
                return;
            }
        }

    }
}
