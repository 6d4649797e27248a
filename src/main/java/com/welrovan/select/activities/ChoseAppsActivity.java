/*
 * Shows a picker of installed apps. It copies the shared app list, sorts it, drops packages named
 * in the launch intent and moves already-selected apps to the top. It then builds a section index
 * that feeds the RulerView next to the RecyclerView, and sectionIndex ties each ruler key to the
 * list position where its section starts. Launch options arrive as intent extras read in onCreate,
 * and onDestroy releases the copied list.
 */
package com.welrovan.select.activities;

import app.dispatch.ActionClickListener2;
import app.dispatch.ViewClickListener;

import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.select.R;
import com.welrovan.select.view.RulerView;
import com.midelor.compat.ComponentKey;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import sorting.ModeComparator;

import apps.AppEntry;
import tasks.LoadAppsTask;
import pinyin.PinyinHelper;

import chooser.AppListScrollListener;
import chooser.AppListAdapter;

import com.veldedor.launcher.compat.UserHandleCompat;

import ruler.OnRulerTouchListener;

public class ChoseAppsActivity extends BaseCompatActivity implements OnRulerTouchListener {
    /**
     * Maps each ruler key to the list position of its first entry; "1" points to position 0, the
     * block of selected apps.
     */
    public final HashMap sectionIndex = new HashMap();
    public static final int NONE = 0;
    public String activityTitle;
    public ArrayList appList;
    public ArrayList selectedApps;
    /**
     * Used as is when the intent has no extra_max_select.
     */
    public int maxSelect;
    public int clickPosition;
    public RecyclerView recyclerView;
    public RulerView rulerView;
    public LinearLayout contentLayout;

    public ChoseAppsActivity() {
        this.maxSelect = Integer.MAX_VALUE;
        this.clickPosition = -1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class adds the toolbar during this call, so the support action bar used for the
        // title below already exists.
        this.setContentView(R.layout.lib_select_chose_apps_layout);
        Window window = this.getWindow();
        // Clears FLAG_TRANSLUCENT_STATUS and sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which
        // setStatusBarColor needs to take effect.
        window.clearFlags(1 << 26);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(this.getResources().getColor(R.color.lib_select_app_chose_color_FAFAFA));

        // get launch intent data
        Intent launchIntent = this.getIntent();
        if (launchIntent != null) {
            this.selectedApps = launchIntent.getParcelableArrayListExtra("extra_selected_apps");
            this.activityTitle = launchIntent.getStringExtra("extra_activity_title");
            this.maxSelect = launchIntent.getIntExtra("extra_max_select", this.maxSelect);
            this.clickPosition = launchIntent.getIntExtra("extra_click_position", -1);
        }

        this.recyclerView = (RecyclerView)this.findViewById(R.id.lib_select_apps_recycler_view);
        this.contentLayout = (LinearLayout)this.findViewById(R.id.lib_select_content_layout);

        this.rulerView = (RulerView)this.findViewById(R.id.lib_select_rulerview);
        // Ruler touches are reported back to this activity.
        rulerView.listener = this;

        // Show title
        if (this.activityTitle != null) {
            ActionBar actionBar =this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle((CharSequence)this.activityTitle);
            }
        }

        // Show Content
        this.contentLayout.setVisibility(View.VISIBLE);

        // Set button listener
        Button btnDone = (Button)this.findViewById(R.id.button_done_layout);
        btnDone.setOnClickListener(new ActionClickListener2(this, 9));

        Button btnCancel = (Button)this.findViewById(R.id.button_cancel_layout);
        btnCancel.setOnClickListener(new ViewClickListener(this, 14));

        // Copy the shared app list & prepare data
        if (this.appList == null) {
            ArrayList apps = AppEntry.allApps;
            ArrayList realAppList;
            // The copy is taken under the shared list's lock so no other thread changes it
            // mid-copy. The clone is shallow: entries are shared, but sorting and removals here
            // leave AppEntry.allApps unchanged.
            synchronized(apps) {
                realAppList = (ArrayList)apps.clone();
            }
            this.appList = realAppList;
            // With no apps loaded yet, they load in the background and the picker starts again with them.
            if (realAppList.isEmpty()) {
                LoadAppsTask task = new LoadAppsTask();
                // The weak reference lets the activity be collected if it finishes before the task
                // does.
                task.activityRef = new WeakReference<>(this);
                task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        }

        // sort the app list
        Collections.sort(this.appList, new ModeComparator(1));

        // Filter packages from intent
        String hiddenPkgs = this.getIntent().getStringExtra("extra_filter_pkgs");
        // Matching uses String.contains on the whole extra, so it is a substring test; an extra of
        // "com.foo.bar" also removes package "com.foo".
        if (!TextUtils.isEmpty(hiddenPkgs)) {
            // Matches are collected and removed after the loop, because removing from the list
            // while iterating it would throw ConcurrentModificationException.
            ArrayList matchedEntries = new ArrayList();
            Iterator entryIter = this.appList.iterator();

            while(entryIter.hasNext()) {
                AppEntry entry = (AppEntry)entryIter.next();
                ComponentName appName = entry.componentName;
                if (appName != null) {
                    String pkg = appName.getPackageName();
                    if (hiddenPkgs.contains(pkg)) {
                        entry.componentName.toString();
                        matchedEntries.add(entry);
                    }
                }
            }

            this.appList.removeAll(matchedEntries);
        }

        // Move selected apps to the top
        ArrayList hiddenPkgs2 = new ArrayList();
        Iterator pkgIter = this.appList.iterator();

        while(pkgIter.hasNext()) {
            AppEntry entry = (AppEntry)pkgIter.next();
            // Only entries with appInfo are compared. An entry counts as selected when its
            // component and user form a ComponentKey found in selectedApps.
            if (entry.appInfo != null) {
                UserHandleCompat launchKey = UserHandleCompat.fromUser(entry.user);
                ComponentKey componentKey = new ComponentKey(entry.componentName, launchKey);
                if (this.selectedApps.contains(componentKey)) {
                    hiddenPkgs2.add(entry);
                }
            }
        }

        // Removing and then inserting at 0 puts the selected apps first while keeping their sorted
        // order.
        this.appList.removeAll(hiddenPkgs2);
        this.appList.addAll(0, hiddenPkgs2);

        // Prepare data for ruler
        ArrayList content = new ArrayList();
        this.sectionIndex.clear();
        this.sectionIndex.put("1", 0);

        // The scan starts after the selected block, so those apps are reached only through "1".
        // For example, with 2 selected apps the scan begins at position 2, and if the first entry
        // keyed "C" sits at 5, "C" maps to 5.
        for(int pkgIndex = hiddenPkgs2.size(); pkgIndex < this.appList.size(); ++pkgIndex) {
            String pinyin = PinyinHelper.getInstance().getPinyin(((AppEntry)this.appList.get(pkgIndex)).title);
            String index = pinyin.toUpperCase(Locale.ROOT);
            if (!TextUtils.isEmpty(index)) {
                char firstChar = index.charAt(0);
                // After upper-casing with Locale.ROOT, only A to Z can pass this test; any other
                // first character falls into the shared "#" section.
                if (firstChar >= 65 && firstChar <= 90 || firstChar >= 97 && firstChar <= 122) {
                    if (content.contains(index)) {
                        continue;
                    }
                } else {
                    index = "#";
                    if (content.contains("#")) {
                        continue;
                    }
                }
            } else if (content.contains(index)) {
                continue;
            }

            // Each key is recorded once, at its first position in the sorted list.
            content.add(index);
            this.sectionIndex.put(index, pkgIndex);
        }

        // The ruler text is "1" followed by the keys in list order, for example "1AC#".
        StringBuilder indexStr = new StringBuilder("1");

        int contentIndex;
        for(contentIndex = 0; contentIndex < content.size(); ++contentIndex) {
            indexStr.append((String)content.get(contentIndex));
        }

        // update ruler data
        RulerView ruler = this.rulerView;
        ruler.indexText = indexStr.toString();
        // Ruler text is drawn at alpha 100 out of 255.
        ruler.paint.setAlpha(100);
        ruler.currentIndex = -1;
        ruler.previousIndex = -1;
        StringBuilder textBuilder = new StringBuilder().append(ruler.indexText);
        ruler.indexText = new String(textBuilder);
        ruler.availableHeight = ruler.getHeight() - ruler.getPaddingTop() - ruler.getPaddingBottom();
        // spread the letters over the free height when they do not fill it
        if ((ruler.totalHeight = ruler.indexText.length() * ruler.letterHeight) < ruler.availableHeight && ruler.indexText.length() > 0) {
            ruler.letterSpacing = (ruler.availableHeight - ruler.totalHeight) / ruler.indexText.length();
            ruler.totalHeight = ruler.availableHeight;
        } else {
            ruler.letterSpacing = 0.0F;
        }
        ruler.invalidate();

        // List view adapter
        AppListAdapter adapter = new AppListAdapter(this);

        // Update recycler view
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.addOnScrollListener(new AppListScrollListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This empties only the activity's copy, not AppEntry.allApps.
        this.appList.clear();
        this.appList = null;
    }

}
