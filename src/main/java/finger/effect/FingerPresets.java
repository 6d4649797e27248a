/*
 * Builds, on the first call, the shared static list of finger-effect choices: a "none" entry
 * first, then one entry per preset image set. Later calls return the same list without adding
 * again. Most entries go through ExifOrientation.addFingerItem with a type number, while the
 * "none" entry and cat, love, love2 and love3 use the FingerItem constructor directly with no type
 * number.
 */
package finger.effect;

import com.tortadex.finger.FingerItem;

import common.ExifOrientation;

import java.util.ArrayList;

public abstract class FingerPresets {

    /**
     * A single static, mutable list shared by all callers; any change a caller makes is seen by
     * every later caller.
     */
    public static final ArrayList items = new ArrayList<>();

    public static ArrayList getItems() {
        // A non-empty list is returned unchanged; if a caller empties it, the next call fills it
        // again.
        if (items.size() > 0) {
            return items;
        }
        // The "none" entry has a null id array; if it reaches applyItem with fromResources set,
        // bitmaps is cleared and no particles spawn.
        items.add(new FingerItem(2131231983, "none", null));
        // Each helper call passes the preview id, the label, the image ids one particle may pick
        // from, and a number that FingerJalraRo.applyItem reads as the effect type. Types 2 and
        // 6 share the same speed and lifetime settings, and 5, 7 and 8 differ only in the
        // direction of vertical motion.
        ExifOrientation.addFingerItem(2131232611, "cute3", new int[]{2131232611}, 6, items);
        ExifOrientation.addFingerItem(2131232610, "cute2", new int[]{2131232610}, 6, items);
        ExifOrientation.addFingerItem(2131232609, "cute1", new int[]{2131232609}, 2, items);
        ExifOrientation.addFingerItem(2131232606, "panda", new int[]{2131232606, 2131232607, 2131232608}, 6, items);
        ExifOrientation.addFingerItem(2131232603, "footprint2", new int[]{2131232603, 2131232604, 2131232605}, 6, items);
        ExifOrientation.addFingerItem(2131232600, "dog", new int[]{2131232600, 2131232601, 2131232602}, 2, items);
        ExifOrientation.addFingerItem(2131232591, "footprint", new int[]{2131232591, 2131232592, 2131232593}, 6, items);
        items.add(new FingerItem(2131232594, "cat", new int[]{2131232594, 2131232595, 2131232596}));
        // The preview id need not be one of the image ids; pig, gold, lips and love3 use a preview
        // id that is not in their image arrays.
        ExifOrientation.addFingerItem(2131232552, "pig", new int[]{2131232551, 2131232553, 2131232554}, 2, items);
        ExifOrientation.addFingerItem(2131232597, "tongue", new int[]{2131232597, 2131232599}, 2, items);
        ExifOrientation.addFingerItem(2131232612, "lightning", new int[]{2131232613, 2131232612}, 2, items);
        ExifOrientation.addFingerItem(2131232615, "sweet tube", new int[]{2131232616, 2131232615}, 5, items);
        ExifOrientation.addFingerItem(2131232618, "emoji", new int[]{2131232618, 2131232620}, 2, items);
        ExifOrientation.addFingerItem(2131232621, "fireworks", new int[]{2131232621, 2131232623, 2131232624}, 2, items);
        items.add(new FingerItem(2131232625, "love", new int[]{2131232625, 2131232627, 2131232628, 2131232629}));
        ExifOrientation.addFingerItem(2131232630, "tree", new int[]{2131232631, 2131232630}, 6, items);
        ExifOrientation.addFingerItem(2131232633, "sugar", new int[]{2131232633, 2131232635, 2131232636, 2131232637}, 2, items);
        ExifOrientation.addFingerItem(2131232505, "butterfly", new int[]{2131232505, 2131232507, 2131232508, 2131232509, 2131232510}, 6, items);
        items.add(new FingerItem(2131232511, "love2", new int[]{2131232511, 2131232513, 2131232514, 2131232515}));
        ExifOrientation.addFingerItem(2131232516, "cactus", new int[]{2131232516, 2131232518, 2131232519}, 2, items);
        ExifOrientation.addFingerItem(2131232520, "pineapple", new int[]{2131232521, 2131232520}, 3, items);
        // Gold uses type 4, so each qualifying move throws three copies of its single image
        // upward, spinning, and they then fall back.
        ExifOrientation.addFingerItem(2131232523, "gold", new int[]{2131232525}, 4, items);
        ExifOrientation.addFingerItem(2131232526, "money", new int[]{2131232527, 2131232528, 2131232529, 2131232530, 2131232526, 2131232532}, 6, items);
        ExifOrientation.addFingerItem(2131232533, "shell", new int[]{2131232533, 2131232535, 2131232536}, 5, items);
        ExifOrientation.addFingerItem(2131232537, "feather", new int[]{2131232537, 2131232539, 2131232540, 2131232541, 2131232542}, 6, items);
        ExifOrientation.addFingerItem(2131232543, "smiley face", new int[]{2131232544, 2131232543}, 8, items);
        items.add(new FingerItem(2131232546, "love3", new int[]{2131232547, 2131232548, 2131232549, 2131232550}));
        ExifOrientation.addFingerItem(2131232555, "lips", new int[]{2131232556, 2131232557, 2131232558, 2131232559}, 2, items);
        ExifOrientation.addFingerItem(2131232560, "star", new int[]{2131232560, 2131232562, 2131232563}, 6, items);
        ExifOrientation.addFingerItem(2131232564, "horse", new int[]{2131232564, 2131232566}, 7, items);
        ExifOrientation.addFingerItem(2131232567, "watermelon", new int[]{2131232568, 2131232567}, 7, items);
        ExifOrientation.addFingerItem(2131232570, "fireworks2", new int[]{2131232571, 2131232572, 2131232573, 2131232574, 2131232575, 2131232570, 2131232577, 2131232578}, 2, items);
        ExifOrientation.addFingerItem(2131232579, "glasses", new int[]{2131232579, 2131232581}, 2, items);
        // The label is only a display string; this entry's behaviour comes from type 5, which
        // makes particles move downward while they spin and fade.
        ExifOrientation.addFingerItem(2131232582, "2019", new int[]{2131232582, 2131232584, 2131232585, 2131232586, 2131232587}, 5, items);
        ExifOrientation.addFingerItem(2131232588, "summer", new int[]{2131232588, 2131232590}, 2, items);
        return items;
    }
}
