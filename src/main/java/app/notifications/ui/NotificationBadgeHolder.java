package app.notifications.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ViewClickListener;
import app.ui.callbacks.BarProgressListener;

/**
 * Top row of the list, holding the clock, the date and the media controls. The adapter copies
 * timeText, dateText and container from it on bind.
 */
public final class NotificationBadgeHolder extends RecyclerView.ViewHolder {
    public final ImageView albumArt;
    public final ConstraintLayout container;
    public final ImageView stopButton;
    public final SeekBar progressBar;
    public final TextView timeText;
    public final TextView dateText;
    public final GroupAdapter adapter;

    public NotificationBadgeHolder(GroupAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.timeText = view.findViewById(2131363336);
        this.dateText = view.findViewById(2131363335);
        this.albumArt = view.findViewById(2131363319);
        this.container = view.findViewById(2131363320);

        ImageView iconView = view.findViewById(2131363326);
        TextView artistText = view.findViewById(2131363333);
        TextView titleText = view.findViewById(2131363331);
        View previousButton = view.findViewById(2131363325);
        View playPauseButton = view.findViewById(2131363324);
        View nextButton = view.findViewById(2131363323);
        this.stopButton = view.findViewById(2131363322);
        this.progressBar = view.findViewById(2131363330);
        SeekBar seekBar = view.findViewById(2131363329);
        TextView currentPosition = view.findViewById(2131363334);
        TextView totalDuration = view.findViewById(2131363332);

        // This empty listener makes the whole row clickable, so taps on it stop here.
        view.setOnClickListener(new EmptyClickListener());
        container.setOnClickListener(new ViewClickListener(this, 21));
        // Stop and play/pause share MediaControlClickListener (0 stops, 1 toggles). Previous and
        // next share SkipTrackClickListener (0 back, 1 forward).
        stopButton.setOnClickListener(new MediaControlClickListener(this, 0));
        previousButton.setOnClickListener(new SkipTrackClickListener(this, 0));
        playPauseButton.setOnClickListener(new MediaControlClickListener(this, 1));
        nextButton.setOnClickListener(new SkipTrackClickListener(this, 1));
        // progressBar and seekBar are separate bars. Only seekBar seeks the media session.
        progressBar.setOnSeekBarChangeListener(new BarProgressListener(this, 4));
        seekBar.setOnSeekBarChangeListener(new MediaSeekBarListener());
    }
}
