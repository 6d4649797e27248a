/*
 * Checks how the music app is chosen and used. Apps are registered on Robolectric's shadow package
 * manager as handling media buttons or opening an audio file. The app list is shown in
 * AllSupportAudioAppActivity, and tapping a row saves that app as the choice. The choice shows
 * again in a new instance of the activity. MusicNotificationListenerService then sends its key
 * events to the chosen package. Robolectric gives each test a fresh application, so no choice
 * carries from one test to the next.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.widget.ListView;

import com.veldedor.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import music.MusicServiceBinder;
import services.MusicNotificationListenerService;

/** The music app is chosen from the audio apps, and the music keys go to it. */
@RunWith(RobolectricTestRunner.class)
public class MusicAppTest {

    /**
     * Builds an entry whose name is set through nonLocalizedLabel, so loading its label needs no
     * resources. Its package appears in both activityInfo and applicationInfo.
     */
    private static ResolveInfo app(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.activityInfo.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    @Test
    public void chosenAudioAppReceivesTheMusicKeys() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MEDIA_BUTTON), app("org.example.tunes", "Tunes"));
        // Band is found only through this audio-file view intent, while Tunes is found only as a
        // media-button receiver; the list has to merge both queries.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.parse("file:///sdcard/a.mp3"), "audio/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, app("org.example.band", "Band"));

        AllSupportAudioAppActivity activity = Robolectric.buildActivity(AllSupportAudioAppActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.audio_app_list);
        assertEquals(2, list.getCount());
        // The list is sorted by name, so Band comes before Tunes, and the click on position 1
        // below chooses Tunes.
        assertEquals("Band", activity.appList.get(0).label);
        list.performItemClick(list, 1, 1);
        assertEquals(1, activity.adapter.selectedPosition);
        // opened again, the chosen app is the one marked
        AllSupportAudioAppActivity again = Robolectric.buildActivity(AllSupportAudioAppActivity.class).setup().get();
        ListView shown = again.findViewById(R.id.audio_app_list);
        assertEquals(android.view.View.INVISIBLE, again.adapter.getView(0, null, shown).findViewById(R.id.audio_app_selected).getVisibility());
        assertEquals(android.view.View.VISIBLE, again.adapter.getView(1, null, shown).findViewById(R.id.audio_app_selected).getVisibility());

        // The binder hands back the service instance through its service field, so the test calls
        // the service directly.
        MusicNotificationListenerService service = ((MusicServiceBinder) Robolectric.buildService(MusicNotificationListenerService.class)
                .create().get().onBind(new Intent())).service;
        service.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // One key press becomes two broadcasts, key down first and then key up, both sent to the
        // chosen package.
        assertEquals(2, sent.size());
        assertEquals("org.example.tunes", sent.get(0).getPackage());
        KeyEvent down = sent.get(0).getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, down.getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, ((KeyEvent) sent.get(1).getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getAction());
    }

    @Test
    public void theAudioAppsAreListedInTheLanguagesOrderOfTheirNames() {
        String[] labels = {"Zune", "\u00c9coute", "Deezer"};
        for (int i = 0; i < labels.length; i++) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_MEDIA_BUTTON), app("org.example.player" + i, labels[i]));
        }
        // an accented name among its letter's, as the launcher's other app lists order names
        AllSupportAudioAppActivity activity = Robolectric.buildActivity(AllSupportAudioAppActivity.class).setup().get();
        assertEquals("Deezer", activity.appList.get(0).label);
        assertEquals("\u00c9coute", activity.appList.get(1).label);
        assertEquals("Zune", activity.appList.get(2).label);
    }

    @Test
    public void withNoMusicAppChosenNoKeyIsSent() {
        // The service is created but not bound, and no app has been chosen in this fresh
        // application.
        MusicNotificationListenerService service = Robolectric.buildService(MusicNotificationListenerService.class).create().get();
        service.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }
}
