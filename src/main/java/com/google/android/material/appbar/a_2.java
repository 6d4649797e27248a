package com.google.android.material.appbar;

import android.media.MediaPlayer;

/** R8 outline of the API 26 MediaPlayer seek that the cache/video editor calls. */
public final class a_2 {
    private a_2() {
    }

    public static void r(MediaPlayer player, long position) {
        player.seekTo(position, MediaPlayer.SEEK_CLOSEST);
    }
}
