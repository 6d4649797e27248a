/*
 * Holds the list's top row, which has clock and date texts that GroupAdapter fills on bind, plus a
 * media panel. The constructor wires the panel: stop and play/pause go to
 * MediaControlClickListener with actions 0 and 1, and previous and next go to
 * SkipTrackClickListener with commands 0 and 1. The progress bar goes to BarProgressListener with
 * code 4, the seek bar to MediaSeekBarListener and the container to ViewClickListener with code
 * 21. Every listener that receives this holder reaches the adapter's context and handler through
 * the adapter field.
 */
package app.notifications.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ViewClickListener;
import app.ui.callbacks.BarProgressListener;
import com.veldedor.launcher.R;

public final class NotificationBadgeHolder extends RecyclerView.ViewHolder {
    public final ImageView albumArt;
    public final ConstraintLayout container;
    /**
     * Kept as a field because the stop listener posts its delayed task on this view.
     */
    public final ImageView stopButton;
    public final SeekBar progressBar;
    public final TextView timeText;
    public final TextView dateText;
    public final GroupAdapter adapter;

    public NotificationBadgeHolder(GroupAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.timeText = view.findViewById(R.id.nc_header_time);
        this.dateText = view.findViewById(R.id.nc_header_date);
        this.albumArt = view.findViewById(R.id.nc_media_album_art);
        this.container = view.findViewById(R.id.nc_media_container);

        ImageView iconView = view.findViewById(R.id.nc_media_app_icon);
        TextView artistText = view.findViewById(R.id.nc_media_artist);
        TextView titleText = view.findViewById(R.id.nc_media_title);
        View previousButton = view.findViewById(R.id.nc_media_previous);
        View playPauseButton = view.findViewById(R.id.nc_media_play_pause);
        View nextButton = view.findViewById(R.id.nc_media_next);
        this.stopButton = view.findViewById(R.id.nc_media_stop);
        // progressBar and the separate seek bar found below get different listeners; only the seek
        // bar's drags seek the session directly.
        this.progressBar = view.findViewById(R.id.nc_media_progress);
        SeekBar seekBar = view.findViewById(R.id.nc_media_seek);
        TextView currentPosition = view.findViewById(R.id.nc_media_position);
        TextView totalDuration = view.findViewById(R.id.nc_media_duration);

        // Makes the row consume taps that miss the panel's controls.
        view.setOnClickListener(new EmptyClickListener());
        container.setOnClickListener(new ViewClickListener(this, 21));
        stopButton.setOnClickListener(new MediaControlClickListener(this, 0));
        previousButton.setOnClickListener(new SkipTrackClickListener(this, 0));
        playPauseButton.setOnClickListener(new MediaControlClickListener(this, 1));
        nextButton.setOnClickListener(new SkipTrackClickListener(this, 1));
        progressBar.setOnSeekBarChangeListener(new BarProgressListener(this, 4));
        seekBar.setOnSeekBarChangeListener(new MediaSeekBarListener());
    }
}
