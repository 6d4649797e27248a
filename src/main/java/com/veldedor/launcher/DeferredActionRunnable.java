package com.veldedor.launcher;

import android.view.View;
import android.view.ViewGroup;

/**
 * Work posted to the drag layer after an animation's end callback has returned. Mode 0: after a
 * folder's open animation (FolderAnimatorListener), the copy of the folder icon that grew into the
 * folder is taken off the drag layer.
 */
final class DeferredActionRunnable implements Runnable {
    final Object target;
    final int mode;

    DeferredActionRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                Folder folder = ((FolderAnimatorListener) target).folder;
                View iconView = folder.mAnimIconView;
                folder.mAnimIconView = null;
                if (iconView != null && iconView.getParent() != null) {
                    ((ViewGroup) iconView.getParent()).removeView(iconView);
                }
                break;
            }
            default:
                break;
        }
    }
}
