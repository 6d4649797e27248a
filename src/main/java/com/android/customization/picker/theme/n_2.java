package com.android.customization.picker.theme;

import android.app.Activity;
import android.content.DialogInterface;

import app.quicksettings.BluetoothLocationToggle;

/**
 * A dialog button's action, by kind (the app's listener that R8 moved into this package). Kind 2:
 * the quick-settings Bluetooth toggle's "grant" button asks for the Bluetooth permission, with the
 * request code the control centre's Bluetooth toggle uses (PositiveDialogListener kind 1).
 */
public final class n_2 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public n_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2:
                BluetoothLocationToggle toggle = (BluetoothLocationToggle) target;
                ((Activity) toggle.host).requestPermissions(new String[]{"android.permission.BLUETOOTH_CONNECT"}, 202302);
                break;
            default:
                break;
        }
    }
}
