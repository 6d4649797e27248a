package musicplayer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldedor.launcher.R;

import app.task.callbacks.Callback;

/**
 * The control centre's compact music card. ControlCenterPanel inflates its content and finds its
 * views. state says what a tap does: 1 no player known (opens the list of audio apps), 2 a player
 * known but not playing (opens it), 3 playing (media keys go to it).
 */
public class MusicControlView extends FrameLayout {
    public Context context;
    public View container;
    public ImageView iconView;
    public TextView emptyText;
    public TextView titleText;
    public TextView artistText;
    public ImageButton playButton;
    public ImageButton nextButton;
    public ImageButton previousButton;
    /** Its target is the ControlCenterPanel. */
    public Callback callback;
    public int state = 1;

    public MusicControlView(Context context) {
        super(context);
    }

    public MusicControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No player: the placeholder art and the empty text. */
    public final void showEmpty() {
        state = 1;
        iconView.setImageResource(R.drawable.music_default);
        emptyText.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        artistText.setVisibility(View.GONE);
    }

    /** The last player, not playing: its icon and name. */
    public final void showApp(ApplicationInfo appInfo) {
        state = 2;
        PackageManager packageManager = context.getPackageManager();
        iconView.setImageDrawable(packageManager.getApplicationIcon(appInfo));
        titleText.setText(packageManager.getApplicationLabel(appInfo));
        emptyText.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        artistText.setVisibility(View.GONE);
    }
}
