package com.veldedor.widget.flip;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.dispatch.ViewClickListener;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.LauncherKKWidgetHost;
import com.veldedor.launcher.LauncherKKWidgetHostView;
import com.veldedor.widget.OSBasicWidget;

/**
 * The flip widget (kinds 8026, 8027, 8028; mode 0, 1, 2 is its 2x2, 4x1 or 4x2 size): a vertical
 * pager of the widgets put in it with FlipWidgetConfigBottomSheet, launcher widgets by kind and
 * system widgets by id, one page at a time. A dot per page shows while it scrolls
 * (FlipScrollListener); a tap turns to the next page (ViewClickListener kind 6).
 */
public class FlipWidgetView extends LauncherKKWidgetHostView {
    public final int widgetId;
    public final int mode;
    public final ArrayList<Integer> customWidgetIds = new ArrayList<>();
    public final ArrayList<Integer> appWidgetIds = new ArrayList<>();
    public final ArrayList<View> pageViews = new ArrayList<>();
    public final RecyclerView pager;
    public final LinearLayout indicatorView;
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();
    public int pageHeight = FrameLayout.LayoutParams.MATCH_PARENT;

    public FlipWidgetView(Context context, int widgetId, int mode) {
        super(context, null);
        this.widgetId = widgetId;
        this.mode = mode;
        pager = new RecyclerView(context);
        pager.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        snapHelper.attachToRecyclerView(pager);
        pager.addOnScrollListener(new FlipScrollListener(this));
        addView(pager, new FrameLayout.LayoutParams(-1, -1));
        indicatorView = new LinearLayout(context);
        indicatorView.setOrientation(LinearLayout.VERTICAL);
        indicatorView.setAlpha(0f);
        addView(indicatorView, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.CENTER_VERTICAL));
        loadWidgetIds(context, customWidgetIds, appWidgetIds, widgetId);
        buildPages(context);
        pager.setAdapter(new FlipPageAdapter(this));
        setOnClickListener(new ViewClickListener(this, 6));
    }

    /** Builds one page per stored widget, as the config sheet previews them; a widget that can't be made is left out. */
    private void buildPages(Context context) {
        LauncherKKWidgetHost kkHost = new LauncherKKWidgetHost();
        if (context instanceof Launcher) {
            kkHost.mLauncher = (Launcher) context;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int dotSize = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < appWidgetIds.size(); i++) {
            int customId = customWidgetIds.get(i);
            View page = null;
            if (customId > 0) {
                page = kkHost.createView(context, customId, null, appWidgetIds.get(i));
                if (page instanceof OSBasicWidget) {
                    ((OSBasicWidget) page).mCellHSpan = mode == 0 ? 2 : 4;
                    ((OSBasicWidget) page).mCellVSpan = mode == 1 ? 1 : 2;
                }
            } else if (context instanceof Launcher) {
                AppWidgetProviderInfo info = manager.getAppWidgetInfo(appWidgetIds.get(i));
                if (info != null) {
                    page = ((Launcher) context).getAppWidgetHost().createView(context, appWidgetIds.get(i), info);
                }
            }
            if (page != null) {
                pageViews.add(page);
                View dot = new View(context);
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(0xFFFFFFFF);
                dot.setBackground(shape);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
                lp.setMargins(dotSize, dotSize / 2, dotSize, dotSize / 2);
                indicatorView.addView(dot, lp);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each page is as tall as the widget, so one page shows at a time.
        if (h > 0 && h != pageHeight) {
            pageHeight = h;
            if (pager.getAdapter() != null) {
                pager.post(() -> pager.getAdapter().notifyDataSetChanged());
            }
        }
    }

    /** Turns to the next page, from the last back to the first. */
    public void flip() {
        if (pageViews.isEmpty()) {
            return;
        }
        View snapView = snapHelper.findSnapView(pager.getLayoutManager());
        int position = snapView == null ? 0 : pager.getLayoutManager().getPosition(snapView);
        pager.smoothScrollToPosition((position + 1) % pageViews.size());
    }

    /** Fills the two lists with the flip widget's pages, kept pairwise: a launcher widget kind (0 for a system widget) and its widget id. */
    public static void loadWidgetIds(Context context, ArrayList<Integer> customIds, ArrayList<Integer> appIds, int flipWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences("flip_widget_pref", Context.MODE_PRIVATE);
        customIds.clear();
        appIds.clear();
        String custom = prefs.getString("flip_widget_" + flipWidgetId + "_custom_ids", "");
        String app = prefs.getString("flip_widget_" + flipWidgetId + "_app_ids", "");
        if (TextUtils.isEmpty(custom) || TextUtils.isEmpty(app)) {
            return;
        }
        String[] customParts = custom.split(",");
        String[] appParts = app.split(",");
        for (int i = 0; i < Math.min(customParts.length, appParts.length); i++) {
            customIds.add(Integer.parseInt(customParts[i]));
            appIds.add(Integer.parseInt(appParts[i]));
        }
    }

    public static void saveWidgetIds(Context context, ArrayList<Integer> customIds, ArrayList<Integer> appIds, int flipWidgetId) {
        context.getSharedPreferences("flip_widget_pref", Context.MODE_PRIVATE).edit()
                .putString("flip_widget_" + flipWidgetId + "_custom_ids", TextUtils.join(",", customIds))
                .putString("flip_widget_" + flipWidgetId + "_app_ids", TextUtils.join(",", appIds))
                .apply();
    }
}
