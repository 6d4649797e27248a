package com.veldedor.launcher.widget;

/** Told which entry of a SimpleSpinner's drop-down the user picked. */
public interface SimpleSpinner$OnDropDownListener {
    void onDropDownItemClick(SimpleDropDownAdapter$DropDownItem dropDownItem);
}
