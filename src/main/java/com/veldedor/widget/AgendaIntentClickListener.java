/*
 * Click handler that starts the intent it was built with through the agenda widget's launcher
 * activity, but on Android 6.0 and later it first checks READ_CALENDAR and asks for it when it is
 * not granted.
 */
package com.veldedor.widget;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.veldedor.launcher.Utilities;

import app.widget2.AgendaWidget;

public final class AgendaIntentClickListener implements View.OnClickListener {
    public final AgendaWidget agendaWidget;
    public final Intent intent;

    public AgendaIntentClickListener(AgendaWidget agendaWidget,
            Intent intent) {
        this.agendaWidget = agendaWidget;
        this.intent = intent;
    }

    @Override
    public final void onClick(View v) {
        // Runtime permissions only exist from Marshmallow on, so older devices skip straight to
        // starting the intent.
        if (Utilities.ATLEAST_MARSHMALLOW) {
            if (agendaWidget.mLauncher.checkSelfPermission(Manifest.permission.READ_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED){
                // The permission is requested with request code 3002, the widget is recorded on
                // the launcher as mPermissionReqBaseView, and this click returns without starting
                // the intent.
                agendaWidget.mLauncher.requestPermissions(
                        new String[]{Manifest.permission.READ_CALENDAR}, 3002);
                agendaWidget.mLauncher.mPermissionReqBaseView = agendaWidget;
                return;
            }
        }
        // Any exception from startActivity, such as no activity matching the intent, is caught and
        // dropped.
        try {
            agendaWidget.mLauncher.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
