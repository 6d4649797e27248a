package longpress;

import android.content.Intent;
import android.view.View;

import com.welrovan.controlcenter.ControlCenterPanel;

import musicplayer.MusicControlView;
import settings.AllSupportAudioAppActivity;

/**
 * A long press on the control centre's music card opens the list of audio apps, where the player
 * it controls is chosen, and closes the panel (once notification access is granted).
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final MusicControlView musicView;

    public LongClickHandler(MusicControlView musicView) {
        this.musicView = musicView;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (musicView.callback == null) {
            return false;
        }
        ControlCenterPanel panel = (ControlCenterPanel) musicView.callback.target;
        if (!ControlCenterPanel.isNotificationListenerEnabled(panel.context)) {
            ControlCenterPanel.requestNotificationAccess(panel);
            return true;
        }
        Intent intent = new Intent(panel.context, AllSupportAudioAppActivity.class);
        intent.putExtra("isOpenByCenter", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        panel.context.startActivity(intent);
        panel.sendDismissBroadcast();
        return true;
    }
}
