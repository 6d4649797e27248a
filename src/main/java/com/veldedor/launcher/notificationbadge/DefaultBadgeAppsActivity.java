/*
 * Lists every launchable app once, leaving out this launcher itself. Apps not named in the stored
 * no-badge string start ticked. Done writes the unticked ones back and asks the listener to send
 * the counts again, so the change shows at once. mPackages and the list rows share their indices,
 * and that is how ticks map to packages in both directions.
 */
package com.veldedor.launcher.notificationbadge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chooses the apps whose icons show unread counts: every launchable app, ticked while it shows its badge. Done
 * keeps the unticked packages under {@link #KEY_NO_BADGE_APPS} ("pkg;" each) and has the listener send the counts
 * again.
 */
public class DefaultBadgeAppsActivity extends Activity {
    public static final String KEY_NO_BADGE_APPS = "pref_no_badge_apps_string";

    ListView mList;
    /**
     * Index i here is row i of the list, both for the labels and for the checked state.
     */
    final ArrayList<String> mPackages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.notification_badge_apps_title);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> all = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        Collections.sort(all, new ResolveInfo.DisplayNameComparator(pm));
        ArrayList<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo ri : all) {
            String pkg = ri.activityInfo.packageName;
            // Skips this launcher's own package, and any package already listed through an earlier
            // launcher activity, so there is exactly one row per package.
            if (pkg.equals(getPackageName()) || mPackages.contains(pkg)) {
                continue;
            }
            mPackages.add(pkg);
            labels.add(ri.loadLabel(pm));
        }
        mList = new ListView(this);
        mList.setId(android.R.id.list); // so the ticks are kept when the screen is made again (turned)
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(com.veldedor.launcher.ABCChoseAppsActivity.keyedRows(this, labels, mPackages::get));
        String noBadge = SettingData.getNotificationAppsPkg(this, KEY_NO_BADGE_APPS);
        for (int i = 0; i < mPackages.size(); i++) {
            // The leading ";" makes every stored entry ";"-wrapped. For example, "a.b;c.d;"
            // becomes ";a.b;c.d;", which contains ";c.d;", so c.d starts unticked, while a package
            // named just "d" does not match.
            mList.setItemChecked(i, !(";" + noBadge).contains(";" + mPackages.get(i) + ";"));
        }
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> saveChoice());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(done);
        setContentView(layout);
    }

    void saveChoice() {
        StringBuilder noBadge = new StringBuilder();
        for (int i = 0; i < mPackages.size(); i++) {
            if (!mList.isItemChecked(i)) {
                // Only packages listed now are written, so the entry of an app that is no longer
                // installed drops out on the next save.
                noBadge.append(mPackages.get(i)).append(';');
            }
        }
        SettingData.setNotificationAppsPkg(this, KEY_NO_BADGE_APPS, noBadge.toString());
        // The resent counts reread this string, so an unticked app gets 0, which clears its badge;
        // this does nothing while the listener is not connected.
        ShowBadgeListenerService.registerCallbackAgain();
        finish();
    }
}
