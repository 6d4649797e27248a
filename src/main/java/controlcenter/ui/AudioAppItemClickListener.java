/*
 * Records the tapped audio app as the control center's music player. It marks the row as selected
 * in the activity's adapter, redraws the list, and writes the app's package name to a private
 * preferences file under the key control_center_music_player.
 */
package controlcenter.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import app.appinfo.AudioAppInfo;

import audiolist.AudioAppListAdapter;

import settings.AllSupportAudioAppActivity;

public final class AudioAppItemClickListener implements AdapterView.OnItemClickListener {
    public final AllSupportAudioAppActivity activity;

    public AudioAppItemClickListener(AllSupportAudioAppActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        AllSupportAudioAppActivity activity = this.activity;
        AudioAppListAdapter audioAppListAdapter = activity.adapter;
        // The same position indexes both the adapter's selection and the activity's appList, so
        // the two must be in the same order.
        audioAppListAdapter.selectedPosition = position;
        audioAppListAdapter.notifyDataSetChanged();
        AudioAppInfo audioApp = (AudioAppInfo) activity.appList.get(position);
        int i = AllSupportAudioAppActivity.sortMode;
        String label = audioApp.label;
        Context applicationContext = activity.getApplicationContext();
        String packageName = audioApp.packageName;
        // apply saves in the background without waiting; a later tap simply overwrites the stored
        // package name.
        applicationContext.getSharedPreferences("control_center_music_player", Context.MODE_PRIVATE).edit().putString("control_center_music_player", packageName).apply();
    }
}
