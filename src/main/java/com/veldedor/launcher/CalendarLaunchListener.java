/*
 * A single holder object that acts as several listener types, casting the stored target to
 * whatever each callback needs: a Workspace$25 for quick-action clicks and a Launcher for ripple
 * completion. Callers must pass an object that matches the callback it is wired to, or the cast
 * throws.
 */
package com.veldedor.launcher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.search.view.RippleView;
import com.veldedor.launcher.widget.QuickAction$onActionListener;

import ripple.OnRippleCompleteListener;

final class CalendarLaunchListener implements CryptoObjectCreator$ICryptoObjectCreateListener, ParallelSpaceTipsDialog$OnGoButtonOnclickListener, OnRippleCompleteListener, QuickAction$onActionListener {

    final Object target;

    public CalendarLaunchListener(Object obj) {
        this.target = obj;
    }

    @Override
    public void onActionClick(View view, int id, Object token) {
        Workspace$25 workspace25;

        // Ids other than 121 and 122 match no case and do nothing.
        workspace25 = (Workspace$25) this.target;
        // Quick action ids 121 and 122 expand the folder in mode 0 and 1
        switch (id) {
            case 121:
                ((FolderIcon) workspace25.val$view).expandFolder(0);
                break;
            case 122:
                ((FolderIcon) workspace25.val$view).expandFolder(1);
                break;
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setFlags(268435456);
            // Opens the calendar content URI with the time/epoch type. Any failure here, such as
            // no activity able to handle the intent, is only printed.
            intent.setDataAndType(Uri.parse("content://com.android.calendar/"), "time/epoch");
            ((Launcher) this.target).startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
