package com.tortadex.finger;

import com.tortadex.JalraRoItem;

/**
 * A finger-trail effect: the images one particle may pick from, as resource ids (built-in presets)
 * or as file paths, and the motion type FingerJalraRo.applyItem reads (1 to 8).
 */
public class FingerItem extends JalraRoItem {
    public int type = 1;
    public boolean fromResources;
    public int[] resourceIds;
    public String[] filePaths;

    public FingerItem(int iconRes, String name, int[] resourceIds) {
        this.iconRes = iconRes;
        this.name = name;
        this.resourceIds = resourceIds;
        this.fromResources = true;
    }
}
