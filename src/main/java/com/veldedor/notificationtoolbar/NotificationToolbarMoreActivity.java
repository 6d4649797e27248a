/*
 * Lets the user choose which built-in action or installed app fills each of up to five
 * notification toolbar slots, named all apps, wifi, data, battery and boost. onCreate copies and
 * sorts the launcher's app list, puts five built-in entries in front, reads the saved
 * semicolon-separated selection, builds one tab per saved entry, and binds one shared
 * AppListAdapter to five ListViews tagged with their slot names. ItemClick then reads the slot
 * from the tag of the clicked view's parent, updates that slot's tab and records the choice in
 * tabTags.
 */
package com.veldedor.notificationtoolbar;


import com.veldedor.launcher.R;
import android.app.ActionBar;
import android.content.ComponentName;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.shape.preview.ShapeClickListener;
import app.shape.preview.ShapeClickListener2;

import com.umeng.analytics.MobclickAgent;
import com.veldedor.launcher.AppInfo;
import com.veldedor.launcher.BaseThemeActivity;
import com.veldedor.launcher.LauncherAppState;
import com.veldedor.launcher.LauncherModel;
import com.veldedor.launcher.Utilities;
import com.veldedor.launcher.setting.data.SettingData;

import app.controlcenter.toggles.SettingToggleListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.notifications.ui.AdapterRefreshPageListener;
import app.notifications.ui.AppListAdapter;
import app.notifications.ui.ViewPagerTabs;

/**
 * 通知栏添加更多应用
 */
@Deprecated
public class NotificationToolbarMoreActivity extends BaseThemeActivity {
    public View rootView;
    public NotificationToolbarMoreActivity activity;
    public AppListAdapter adapter;
    public ListView allAppsList, wifiList, dataList, batteryList, boostList;
    //储存全部应用信息
    public ArrayList<AppInfo> appInfos;
    /**
     * Maps a slot tag such as TAB_WIFI to the chosen entry's key: the toolbarTag for built-in
     * entries, or the flattened short component name for apps.
     */
    public HashMap<String, String> tabTags;
    public static final int DEFAULT_TAB = 0;


    /**
     * Each entry is inserted at index 0, ahead of all earlier ones; calling it for boost, battery,
     * data, wifi and then all apps leaves those five at indices 4, 3, 2, 1 and 0, in front of the
     * sorted apps.
     */
    public final void addAppInfo(int iconRes, int titleRes, String tag) {
        AppInfo appInfo = new AppInfo();
        //默认图标
        appInfo.iconBitmap = Utilities.createIconBitmap(activity.getResources().getDrawable(iconRes), activity);
        //默认标题
        appInfo.title = activity.getResources().getString(titleRes);
        //默认标签
        appInfo.toolbarTag = tag;
        appInfos.add(0, appInfo);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        rootView = LayoutInflater.from(this).inflate(R.layout.notification_toolbar_select_tabs, null);
        ViewGroup tabsContainer = rootView.findViewById(R.id.tab_button_container);
        ViewPager pager = rootView.findViewById(R.id.pager);
        pager.setPageMargin(
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16.0f,
                        getResources().getDisplayMetrics()
                )
        );
        ViewPagerTabs tabs = new ViewPagerTabs(activity, tabsContainer, pager);


        // ArrayList.clone makes a shallow copy, so adding the built-in entries does not change the
        // model's own list, though the AppInfo objects are shared.
        appInfos = (ArrayList<AppInfo>) LauncherAppState.getInstance(this).getModel().mBgAllAppsList.data.clone();
        // Sorting happens before the built-in entries are prepended, so they stay at the front
        // rather than being mixed into the alphabetical order.
        Collections.sort(appInfos, LauncherModel.getAppNameComparator());
        //加载默认图标、怎么标题、默认Tag
        addAppInfo(R.drawable.ic_maps_local_dining_black_36dp, R.string.notification_toolbar_more_tab_boost_label, "TAB_BOOST");
        addAppInfo(R.drawable.ic_device_battery_std_black_36dp, R.string.notification_toolbar_more_tab_battery_label, "TAB_BATTERY");
        addAppInfo(R.drawable.ic_hardware_cast_black_36dp, R.string.notification_toolbar_more_tab_data_label, "TAB_DATA");
        addAppInfo(R.drawable.ic_device_signal_wifi_4_bar_black_36dp, R.string.notification_toolbar_more_tab_wifi_label, "TAB_WIFI");
        addAppInfo(R.drawable.ic_action_settings_applications_black_36dp, R.string.notification_toolbar_more_tab_all_apps_label, "TAB_ALL_APPS");


        //读取之前储存的应用信息
        tabTags = new HashMap<>();
        // Each stored token is a key of the same kind kept in tabTags, and its position in the
        // string decides which slot it fills.
        String[] storedTags = SettingData.getNotificationToolbarMore(activity).split(";");
        ArrayList<Integer> pendingItems = tabs.pendingItems;
        ArrayList<Integer> pageIds = tabs.pageIds;


        if (storedTags.length > 0) {  //加载已经储存的信息
            for (int i = DEFAULT_TAB; i < storedTags.length; i++) {
                // look up the stored entry by toolbar tag or component name
                int index = 0;
                AppInfo info;
                while (true) {
                    if (index >= appInfos.size()) {
                        index = 0;
                        info = null;
                        break;
                    }
                    info = appInfos.get(index);
                    if (info != null) {
                        String toolbarTag = info.toolbarTag;
                        if (toolbarTag != null) {
                            if (TextUtils.equals(toolbarTag, storedTags[i])) {
                                break;
                            }
                        } else {
                            ComponentName componentName = info.componentName;
                            if (componentName != null && TextUtils.equals(componentName.flattenToShortString(), storedTags[i])) {
                                break;
                            }
                        }
                    }
                    index++;
                }
                String tabTag;
                int listId;
                // The position picks the slot: 0 all apps, 1 wifi, 2 data, 3 battery, 4 boost. The
                // loop stops at position 5, so tokens beyond the fifth are ignored.
                if (i != 0) {
                    if (i == 1) {
                        tabTag = "TAB_WIFI";
                        listId = R.id.wifi_list;
                    } else if (i == 2) {
                        tabTag = "TAB_DATA";
                        listId = R.id.data_list;
                    } else if (i == 3) {
                        tabTag = "TAB_BATTERY";
                        listId = R.id.battery_list;
                    } else if (i == 4) {
                        tabTag = "TAB_BOOST";
                        listId = R.id.boost_list;
                    } else {
                        if (i > 4) {
                            break;
                        }
                        tabTag = "TAB_ALL_APPS";
                        listId = R.id.all_apps_list;
                    }
                } else {
                    tabTag = "TAB_ALL_APPS";
                    listId = R.id.all_apps_list;
                }
                LayoutInflater inflater = LayoutInflater.from(tabs.context);
                ViewGroup container = tabs.container;
                View tabView = inflater.inflate(R.layout.notification_toolbar_tab_item, container, false);
                // Without a match, the tab keeps the title and icon from its layout.
                if (info != null) {
                    ((TextView) tabView.findViewById(R.id.title)).setText(info.title);
                    ((ImageView) tabView.findViewById(R.id.icon)).setImageBitmap(info.iconBitmap);
                }
                tabView.setOnClickListener(tabs.refreshTask);
                // The position is read before pageIds grows, so each tab's position equals the
                // index of the page id added for it, and entryMap ties the tab view back to that
                // position.
                int position = pageIds.size();
                tabView.setSelected(tabs.viewPager.getCurrentItem() == position);
                tabs.entryMap.put(tabView, position);
                container.addView(tabView);
                pageIds.add(Integer.valueOf(listId));
                // pendingItems records the matched entry index, which is 0 when nothing matched,
                // so the page's list can later scroll to the stored choice.
                pendingItems.add(Integer.valueOf(index));
                tabs.adapter.notifyDataSetChanged();
                // Seeds tabTags with the saved choice, so a slot the user does not change keeps
                // its stored key.
                tabTags.put(tabTag, storedTags[i]);
            }
        }
        {
            // The toggle may be absent from the layout; when present, it starts from the common
            // notification toolbar enable setting.
            final CompoundButton switchButton = (CheckBox) rootView.findViewById(R.id.enable_toggle);
            if (switchButton != null) {
                switchButton.setChecked(SettingData.getCommonEnableNotificationToolbar(activity));
                switchButton.setOnCheckedChangeListener(new SettingToggleListener(this, 2));
            }

            TextView tb = rootView.findViewById(R.id.tb);
            tb.setOnClickListener(new ShapeClickListener(this, 6));

            TextView tv = rootView.findViewById(R.id.tv);
            ShapeClickListener2 sl = new ShapeClickListener2(this, 8);
            tv.setOnClickListener(sl);

            // One adapter serves all five lists, so a single notifyDataSetChanged refreshes every
            // page.
            if (adapter == null) {
                adapter = new AppListAdapter(activity, appInfos);
            }
            //初始化listview adapter
            allAppsList = (ListView) rootView.findViewById(R.id.all_apps_list);
            if (allAppsList != null) {
                // These tags are what ItemClick reads from a clicked row's parent to decide which
                // slot the row belongs to.
                allAppsList.setTag("TAB_ALL_APPS");
                allAppsList.setAdapter(adapter);
            }

            wifiList = (ListView) rootView.findViewById(R.id.wifi_list);
            if (wifiList != null) {
                wifiList.setTag("TAB_WIFI");
                wifiList.setAdapter(adapter);
            }

            dataList = (ListView) rootView.findViewById(R.id.data_list);
            if (dataList != null) {
                dataList.setTag("TAB_DATA");
                dataList.setAdapter(adapter);
            }

            batteryList = (ListView) rootView.findViewById(R.id.battery_list);
            if (batteryList != null) {
                batteryList.setTag("TAB_BATTERY");
                batteryList.setAdapter(adapter);
            }

            boostList = (ListView) rootView.findViewById(R.id.boost_list);
            if (boostList != null) {
                boostList.setTag("TAB_BOOST");
                boostList.setAdapter(adapter);
            }

            View _root_ = tabs.viewPager;
            if (_root_ != null && pageIds != null && pageIds.size() > 0) {
                // Each created page's list is looked up by the id stored at the same position and
                // scrolled to the entry matched for it, so a saved choice is in view on open.
                for (int i_ = 0; i_ < pageIds.size(); i_++) {
                    ListView listView = _root_.findViewById(pageIds.get(i_));
                    listView.setSelection(pendingItems.get(i_));
                }
            }


            // Content is set only after the lists and tabs are wired, with the inflated rootView
            // as the whole screen.
            setContentView(this.rootView);


            pager.addOnPageChangeListener(new AdapterRefreshPageListener(this));
        }
    }


    /**
     * Maps the parent's tag to a tab index from 0 to 4, with any unrecognised tag falling back to
     * 0, then updates the tab view at that index in the tab container. A missing tab or a view
     * without an AppInfo tag leaves the tabs unchanged, but the adapter is still refreshed.
     */
    public void ItemClick(View view) {
        //从ItemView中获得信息
        View parent = (View) view.getParent();
        String _TAB_ = (String) parent.getTag();

        int index = 0;

        if (TextUtils.equals(_TAB_, "TAB_ALL_APPS")) {
            index = 0;
        } else if (TextUtils.equals(_TAB_, "TAB_WIFI")) {
            index = 1;
        } else if (TextUtils.equals(_TAB_, "TAB_DATA")) {
            index = 2;
        } else if (TextUtils.equals(_TAB_, "TAB_BATTERY")) {
            index = 3;
        } else if (TextUtils.equals(_TAB_, "TAB_BOOST")) {
            index = 4;
        }

        ViewGroup tabsContainer = rootView.findViewById(R.id.tab_button_container);
        //拿出对应页面的分组
        View notificationToolbarContainer = tabsContainer.getChildAt(index);
        //获取相对Item的信息设置页面View
        AppInfo appInfo = (AppInfo) view.getTag();

        if (notificationToolbarContainer != null && appInfo != null) {
            TextView tv = notificationToolbarContainer.findViewById(R.id.title);
            tv.setText(appInfo.title);
            ImageView iv = notificationToolbarContainer.findViewById(R.id.icon);
            iv.setImageBitmap(appInfo.iconBitmap);
            //获取Tag值 如果为空，直接获取全面名
            String appTag = appInfo.toolbarTag;
            if (appTag == null) {
                appTag = appInfo.componentName.flattenToShortString();
            }
            //放入页面Tag
            tabTags.put(_TAB_, appTag);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes the activity, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // MobclickAgent is told of each pause and resume, matching the activity's own lifecycle
        // calls.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
