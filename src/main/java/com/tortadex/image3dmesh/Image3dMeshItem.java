package com.tortadex.image3dmesh;

import com.tortadex.BaseConfigItem;

/**
 * A 3D image mesh layer of a DIY wallpaper: its picture is stored as file r in folder q, and the
 * live wallpaper shows it as a parallax scene (DispatchReceiver reloads it when the items change).
 */
public class Image3dMeshItem extends BaseConfigItem {
    /** The folder the item's file is stored in. */
    public String q;
    /** The item's file name in that folder. */
    public String r;
}
