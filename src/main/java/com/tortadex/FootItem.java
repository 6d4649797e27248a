package com.tortadex;

/** One kind of footprint of the foot effect: how many prints it leaves and for how long (ms). */
public class FootItem {
    public final int count;
    public final int duration;

    public FootItem(int count, int duration) {
        this.count = count;
        this.duration = duration;
    }
}
