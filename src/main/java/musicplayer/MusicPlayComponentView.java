package musicplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.veldedor.launcher.LauncherApplication;

/**
 * The music card's play button: iconView shows play or pause. sendMediaKey hands a media key
 * (down, then up) to the app that is playing, through the system's audio service.
 */
public class MusicPlayComponentView extends FrameLayout {
    public ImageView iconView;

    public MusicPlayComponentView(Context context) {
        this(context, null);
    }

    public MusicPlayComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void sendMediaKey(int keyCode) {
        Context context = LauncherApplication.getContext();
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        long now = SystemClock.uptimeMillis();
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }
}
