package frame;

import android.net.Uri;

import java.util.HashMap;

/** The photos of one photo frame being edited, by slot: the picked originals and their crops. */
public class FrameBean {
    /** Cropped photo of each slot; Uri.EMPTY marks a slot whose photo is being picked again. */
    public final HashMap<Integer, Uri> frame_item_crop = new HashMap<>();
    /** Photo picked for each slot, before cropping. */
    public final HashMap<Integer, Uri> frame_item_source = new HashMap<>();
}
