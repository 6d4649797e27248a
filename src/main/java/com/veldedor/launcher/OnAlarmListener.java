package com.veldedor.launcher;

/** Told when a folder's alarm (scroll hint, scroll pause, reorder) goes off. */
public interface OnAlarmListener {
    void onAlarm();
}
