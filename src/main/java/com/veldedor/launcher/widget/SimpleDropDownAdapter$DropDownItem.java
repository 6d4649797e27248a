package com.veldedor.launcher.widget;

/** One entry of a SimpleSpinner's drop-down: the id its listener switches on, its title and icon. */
public class SimpleDropDownAdapter$DropDownItem {
    public final int id;
    public final String title;
    public final int iconRes;

    public SimpleDropDownAdapter$DropDownItem(int id, String title, int iconRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }
}
