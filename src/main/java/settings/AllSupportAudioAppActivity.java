/*
 * Shows the installed audio apps with the stored control-center choice marked. onCreate asks
 * loadAudioApps for the list, hands it to AudioAppListAdapter, marks the row whose package matches
 * the saved "control_center_music_player" preference, and leaves row taps to
 * AudioAppItemClickListener. loadAudioApps merges two package-manager queries into one entry per
 * package.
 */
package settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ListView;

import com.veldedor.launcher.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.appinfo.AudioAppInfo;
import audiolist.AudioAppListAdapter;
import controlcenter.ui.AudioAppItemClickListener;
import android.content.Context;

/**
 * Lists the installed apps that play audio (open audio files or take media buttons), sorted by
 * label as the phone's language orders names (Collator, as the launcher's other app lists); the
 * chosen one becomes the music app of the control center's music card.
 */
public class AllSupportAudioAppActivity extends Activity {
    public static int sortMode;
    public ArrayList<AudioAppInfo> appList = new ArrayList<>();
    public AudioAppListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_support_audio_app);
        this.appList = loadAudioApps();
        this.adapter = new AudioAppListAdapter(this.appList);
        String chosen = getApplicationContext().getSharedPreferences("control_center_music_player", Context.MODE_PRIVATE).getString("control_center_music_player", null);
        // With no saved choice, chosen is null and equals never matches, so no row is marked;
        // loadAudioApps keeps one entry per package, so at most one index matches, e.g. a saved
        // package at index 2 sets selectedPosition to 2.
        for (int i = 0; i < this.appList.size(); i++) {
            if (this.appList.get(i).packageName.equals(chosen)) {
                this.adapter.selectedPosition = i;
            }
        }
        ListView list = findViewById(R.id.audio_app_list);
        list.setAdapter(this.adapter);
        list.setOnItemClickListener(new AudioAppItemClickListener(this));
    }

    public ArrayList<AudioAppInfo> loadAudioApps() {
        PackageManager pm = getPackageManager();
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(android.net.Uri.parse("file:///sdcard/a.mp3"), "audio/*");
        List<ResolveInfo> found = new ArrayList<>(pm.queryIntentActivities(view, 0));
        // Media-button receivers come after the activities, so an app found by both queries keeps
        // the entry built from its activity.
        found.addAll(pm.queryBroadcastReceivers(new Intent(Intent.ACTION_MEDIA_BUTTON), 0));
        Map<String, AudioAppInfo> byPackage = new LinkedHashMap<>();
        for (ResolveInfo info : found) {
            String pkg = info.activityInfo.packageName;
            // Repeated packages and this launcher itself are skipped.
            if (byPackage.containsKey(pkg) || pkg.equals(getPackageName())) {
                continue;
            }
            AudioAppInfo app = new AudioAppInfo();
            app.packageName = pkg;
            app.label = String.valueOf(info.activityInfo.applicationInfo.loadLabel(pm));
            app.icon = info.activityInfo.applicationInfo.loadIcon(pm);
            byPackage.put(pkg, app);
        }
        ArrayList<AudioAppInfo> apps = new ArrayList<>(byPackage.values());
        apps.sort((a, b) -> Collator.getInstance().compare(a.label, b.label));
        return apps;
    }
}
