/*
 * Mirrors a media session onto the widget. Metadata changes fill the song and artist text, and
 * playback changes toggle the music button's selected look.
 */
package com.veldedor.launcher.widget

import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.PlaybackState

class MediaControllerCallback(private val outer: ComposeWidgetView) : MediaController.Callback() {
    override fun onMetadataChanged(metadata: MediaMetadata?) {
        super.onMetadataChanged(metadata)
        // Null metadata or state leaves the views as they were.
        if (metadata != null) {
            val title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE)
            val artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST)
            outer.singerTv?.text = artist
            outer.songTv?.text = title
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackState?) {
        super.onPlaybackStateChanged(state)
        if (state != null) {
            // Only STATE_PLAYING selects the button; paused, stopped, buffering and every other
            // state deselect it.
            if (state.state == PlaybackState.STATE_PLAYING) {
                outer.musicButton?.isSelected = true
            } else {
                outer.musicButton?.isSelected = false
            }
        }
    }
}
