package com.veldedor.launcher.hide;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.veldedor.launcher.AppInfo;
import com.veldedor.launcher.PagedView;

import java.util.ArrayList;

/** The hidden apps, in pages of SimpleHideCellLayout; a tap opens the app. */
public class SimpleHideAppsView extends PagedView implements View.OnClickListener, View.OnTouchListener {
    public final Context mContext;
    public ArrayList<AppInfo> mShowApps;

    public SimpleHideAppsView(Context context) {
        super(context, null);
        mContext = context;
    }

    /** Lays the apps out again: every page that holds an app, and always the first. */
    public void setApps(ArrayList<AppInfo> apps) {
        mShowApps = apps;
        removeAllViews();
        for (int page = 0; ; page++) {
            SimpleHideCellLayout layout = new SimpleHideCellLayout(mContext, this);
            layout.syncPageItems(page);
            if (page > 0 && layout.getChildCount() == 0) {
                break;
            }
            addPage(layout, page);
        }
    }

    @Override
    public void onClick(View v) {
        AppInfo info = (AppInfo) v.getTag();
        try {
            mContext.startActivity(info.intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // gone since the list was read (uninstalled, disabled or renamed by an update)
            Toast.makeText(mContext, com.veldedor.launcher.R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
