package com.veldedor.launcher;

import android.app.AlertDialog;
import android.view.View;

import com.veldedor.launcher.setting.data.SettingData;

/**
 * The drawer's sort button: a tap offers the sorts the drawer lays its apps out by (A-Z, newest first, oldest
 * first, custom) with the current one checked; a pick goes to the sort change (Folder$3$1).
 */
final class AppsCustomizeTabHost$3 implements View.OnClickListener {
    final AppsCustomizeTabHost this$0;

    AppsCustomizeTabHost$3(AppsCustomizeTabHost host) {
        this.this$0 = host;
    }

    @Override
    public void onClick(View view) {
        int sort = SettingData.getAppsSort(this$0.getContext());
        // Any other stored sort lays the apps out A-Z (AppsCustomizePagedView.getComparator).
        new AlertDialog.Builder(this$0.getContext()).setTitle(R.string.drawer_sort_title)
                .setSingleChoiceItems(R.array.drawer_sort_entries, sort <= 3 ? sort : 0, (dialog, which) -> {
                    dialog.dismiss();
                    new Folder$3$1(this, 2).onPreferenceChange(null, String.valueOf(which));
                }).show();
    }
}
