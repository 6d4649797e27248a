/*
 * Backs the store tab that lists "Latest" themes in a grid. The constructor inflates the tab
 * layout into this view, and onLoad finds the grid. onShow parses the theme config and builds a
 * fresh FavoriteAdapter only while needsRefresh is set; the flag starts true and is cleared
 * afterwards and by clearData. refresh may show a spinner with a delayed callback when nothing has
 * loaded, then reparses and notifies the adapter. loadThemesFromConfig keeps undownloaded themes
 * whose first category is "Latest" and that have a tag_category array, and sortThemes orders them
 * by the "theme_latest_sort" preference.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.Toast;

import com.bumptech.glide.d;
import com.facebook.ads.f;
import com.welrovan.theme.ThemeUtils;
import com.welrovan.theme.store.config.ThemeConfigService;

import app.imaging.support.ProgressSpinnerDialog;
import app.imaging.support.ThemeComparator;

import app.store.ui.FavoriteAdapter;

import sorting.ThemeSortComparator;

import model.ThemeItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import com.veldedor.launcher.R;

public class ThemeLatestView extends TabView
{
    public static final int DEFAULT_VALUE;

    static
    {
        DEFAULT_VALUE = 0;
    }

    /**
     * Null until the first load; refresh reads its size, so onShow or loadThemesFromConfig must
     * run before refresh.
     */
    public ArrayList themes;
    /**
     * The constructor casts the context, so this view must be created with an Activity.
     */
    public final Activity activity;
    /**
     * Starts true; onShow loads only while it is set, and both onShow and clearData clear it.
     */
    public boolean needsRefresh;
    public GridView gridView;
    /**
     * refresh creates a spinner only while this is null; loadThemesFromConfig dismisses it once
     * config text arrives.
     */
    public ProgressSpinnerDialog progressDialog;
    public FavoriteAdapter adapter;
    /**
     * Keeps growing across loads and is never reset in this view.
     */
    public int counter = 0;

    public final Handler handler = new Handler();

    public ThemeLatestView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ThemeLatestView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.needsRefresh = true;
        this.activity = (Activity) context;
        LayoutInflater layoutInflater = LayoutInflater.from(this.activity);
        // Inflated with attach set, so the layout's views become children of this view.
        layoutInflater.inflate(R.layout.layout_theme_latest, this, true);
    }

    @Override
    public final void onLoad(Bundle savedInstanceState)
    {
        this.gridView = (GridView) this.findViewById(R.id.theme_latest_grid);
    }

    @Override
    public final void clearData()
    {
        // With the flag cleared, a later onShow does not reload; only refresh fills the list
        // again.
        this.needsRefresh = false;
        if (this.themes != null)
        {
            this.themes.clear();
        }
        if (this.adapter != null)
        {
            this.adapter.clear();
        }
    }

    @Override
    public final void onShow()
    {
        if (this.needsRefresh)
        {
            this.loadThemesFromConfig();
            if (this.adapter != null)
            {
                this.adapter.clear();
            }
            ArrayList themes = this.themes;
            Context context = this.activity;
            // The new adapter is given the same list object that loadThemesFromConfig just filled.
            this.adapter = new FavoriteAdapter(context, themes);
            this.adapter.lowQuality = false;
            gridView.setNumColumns(context.getResources().getInteger(R.integer.theme_grid_columns));
            gridView.setAdapter(this.adapter);

            this.needsRefresh = false;
        }
    }

    @Override
    public final void onHide()
    {
    }

    @Override
    public final void refresh()
    {
        // The spinner path runs only when no spinner has been made yet and the list is empty.
        if (this.progressDialog == null && this.themes.size() == 0)
        {
            // Offline, only a toast is shown, but the reload below still runs.
            if (!ThemeUtils.isNetworkConnected(this.activity))
            {
                Toast.makeText(this.activity, "Network is not available, please check", Toast.LENGTH_SHORT)
                        .show();
            }
            else
            {
                progressDialog = new ProgressSpinnerDialog(this.activity, R.style.StoreProgressDialog, 0);
                progressDialog.layoutResId = -1;
                progressDialog.setProgressStyle(0);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                // A callback is posted on the view's handler to run five seconds later.
                this.handler.postDelayed(new f(this, 15), 5000L);
            }
        }

        // Runs on every refresh whatever the branch above decided, and the adapter is notified
        // afterwards.
        this.loadThemesFromConfig();
        if (this.adapter != null)
        {
            this.adapter.notifyDataSetChanged();
        }
    }

    public final void loadThemesFromConfig()
    {
        String json;

        if (this.themes != null)
        {
            this.themes.clear();
        }
        else
        {
            this.themes = new ArrayList();
        }
        json = null;
        try
        {
            json = ThemeConfigService.getThemeConfig();
        }
        catch (Exception e)
        {
        }

        if (json != null)
        {
            // Having config text is enough to dismiss the spinner, even if parsing then fails.
            if (this.progressDialog != null && this.progressDialog.isShowing())
            {
                this.progressDialog.dismiss();
            }

            ArrayList ts = new ArrayList();
            try
            {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("themes");

                for (int i = 0; i < jsonArray.length(); ++i)
                {
                    // Each entry has its own try, so one bad entry is skipped and the rest still
                    // load.
                    try
                    {
                    JSONObject item = jsonArray.getJSONObject(i);
                    ThemeItem theme = new ThemeItem();
                    ArrayList tags = theme.tags;
                    ArrayList categories = theme.categories;
                    ArrayList previews = theme.previews;

                    theme.name = item.optString("theme_name");
                    theme.downloadDir = d.b;

                    theme.themeId = item.optInt("theme_id");
                    theme.likeCount = item.optInt("theme_like");
                    theme.zipSize = item.optDouble("zip_size");

                    theme.prime = (item.optInt("prime_tag") == 1);

                    // In the package named here, every theme counts as prime.
                    if ("com.welrovan.os.launcher".equals(getContext().getPackageName()))
                    {
                        theme.prime = true;
                    }
                    previews.clear();
                    JSONArray preArray = item.getJSONArray("theme_preview");

                    for (int j = 0; j < preArray.length(); j++)
                    {
                        String preview = preArray.getString(j);
                        preview = Uri.encode(preview, "-![.:/,%?&=]");
                        previews.add(preview);
                    }
                    if (previews != null && !previews.isEmpty())
                    {
                        theme.previewUrl = (String) previews.get(0);
                    }

                    categories.clear();
                    JSONArray categoryArray = item.getJSONArray("category_name");
                    for (int k = 0; k < categoryArray.length(); ++k)
                    {
                        categories.add(categoryArray.getString(k));
                    }

                    if (categories != null && !categories.isEmpty())
                    {
                        theme.category = (String) categories.get(0);
                    }

                    tags.clear();
                    // A theme without tag_category throws here and is left out.
                    JSONArray tagArray = item.getJSONArray("tag_category");
                    for (int k = 0; k < tagArray.length(); ++k)
                    {
                        tags.add(tagArray.getString(k));
                    }

                    String download = item.optString("zip_url");
                    download = Uri.encode(download, "-![.:/,%?&=]");
                    theme.zipUrl = download;
                    theme.online = true;
                    theme.packageName = "com.welrovan.theme." + theme.name;

                    // Recovers the theme name by dropping the 19-character prefix added on the
                    // line above.
                    String packageName = theme.packageName.substring(5 * 3 + 4);

                    File file = new File(theme.downloadDir + packageName);
                    // A theme already present as a file in downloadDir is left out.
                    if (!file.exists())
                    {
                        theme.index = this.counter++;//just add to tail
                        ts.add(theme);
                    }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                for (ThemeItem theme : (ArrayList<ThemeItem>) ts)
                {
                    String category = theme.category;
                    // Only the first category is compared, ignoring case, so "latest" matches but
                    // a theme with Latest as its second category does not.
                    if ("Latest".equalsIgnoreCase(category))
                    {
                        this.themes.add(theme);
                    }
                }

                // Sorting runs only if the whole parse got this far, and it also notifies the
                // adapter.
                this.sortThemes();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reorders themes in place by the int "theme_latest_sort" in "store_pref_file", default 0; any
     * value other than 0, 1 or 2 keeps the parsed order.
     */
    public final void sortThemes()
    {
        if (this.themes != null && this.themes.size() > 0)
        {
            SharedPreferences pref = this.activity.getSharedPreferences("store_pref_file", 
			Context.MODE_PRIVATE);
            int showType = pref.getInt("theme_latest_sort", 0);
            if (showType == 0)
            {
                // themes tagged IOS are moved to the front, the rest are sorted after them
                ArrayList iosTemps = new ArrayList();
                // Walking from the end keeps the indices still to visit valid after each removal.
                // For example, [A(IOS), B, C(IOS), D] gives iosTemps [C, A] and themes [B, D], and
                // after B and D are sorted the list becomes C, A, then the sorted rest.
                int k_temp = this.themes.size() - 1;
                while (k_temp >= 0)
                {
                    ThemeItem theme = (ThemeItem) this.themes.get(k_temp);
                    // A match in either tags or categories counts.
                    if (theme.tags.contains("IOS")
                            || theme.categories.contains("IOS"))
                    {
                        iosTemps.add(theme);
                        this.themes.remove(theme);
                    }
                    k_temp--;
                }

                Collections.sort(this.themes, new ThemeSortComparator(2));
                // IOS themes end up first, in reverse of their parsed order, and are not sorted
                // among themselves.
                iosTemps.addAll(this.themes);
                this.themes.clear();
                this.themes.addAll(iosTemps);
            }
            else if (showType == 1)
            {
                // Gives a new random order on each call.
                Collections.shuffle(this.themes);
            }
            else if (showType == 2)
            {
                Collections.sort(this.themes, new ThemeComparator(4));
            }
        }

        // Notifies even when the list is empty or was left unsorted, so the grid reflects a
        // cleared list.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
