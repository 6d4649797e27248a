/*
 * Lists, in a grid, the themes of one category that are not yet downloaded. onCreate reads the
 * category name from the "wallpaper_data" extra and runs loadThemes to rebuild the themes list
 * from the theme config JSON. It then hands that same list to a FavoriteAdapter whose image size
 * it derives from the column count. loadThemes keeps a theme only when no file for it exists in
 * its download directory and its first category matches the requested name, then shuffles the
 * result one time in four. One AirplaneModeReceiver listens for the installed and uninstalled
 * theme actions until onDestroy unregisters it.
 */
package com.welrovan.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.d;
import com.bumptech.glide.e_2;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.weather.widget.AirplaneModeReceiver;

import app.imaging.support.ActivityTracker;

import app.store.ui.FavoriteAdapter;

import model.ThemeItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import com.veldedor.launcher.R;

public class ThemeEachCategoryActivity extends AppCompatActivity implements View.OnClickListener
{
    public static final int DEFAULT_VALUE;

    static
    {
        DEFAULT_VALUE = 0;
    }

    /**
     * One instance is registered for two filters in onCreate; the single unregisterReceiver in
     * onDestroy removes it from both.
     */
    public AirplaneModeReceiver receiver;
    /**
     * Never reset, so indices keep rising across loadThemes calls during the activity's life.
     */
    public int counter = 0;
    public ProgressDialog progressDialog;
    /**
     * Cleared and reused by loadThemes instead of being replaced, and shared with the adapter as
     * its items.
     */
    public ArrayList themes;
    public GridView gridView;
    public String categoryName;
    public LinearLayout backLayout;
    public String json;
    public FavoriteAdapter adapter;

    public TextView titleView;
    public final Handler handler = new Handler();

    public final void loadThemes()
    {
        // Reusing the list keeps any adapter holding it pointed at the new contents.
        if (this.themes != null)
        {
            this.themes.clear();
        }
        else
        {
            this.themes = new ArrayList();
        }
        // Reset first so a failed config fetch leaves json null and themes empty.
        this.json = null;

        // Any exception from the config service is swallowed.
        try
        {
            this.json = ThemeConfigService.getThemeConfig();
        }
        catch (Exception e)
        {
        }

        if (this.json != null)
        {
            ArrayList ts = new ArrayList();

            try
            {
                JSONObject jsonObject = new JSONObject(this.json);
                JSONArray jsonArray = jsonObject.getJSONArray("themes");

                for (int i = 0; i < jsonArray.length(); ++i)
                {
                    // Each entry has its own try, so a bad entry, such as one missing
                    // theme_preview or category_name, is skipped and the loop goes on.
                    try
                    {
                    JSONObject item = jsonArray.getJSONObject(i);
                    ThemeItem theme = new ThemeItem();
                    ArrayList categories = theme.categories;
                    ArrayList previews = theme.previews;

                    theme.name = item.optString("theme_name");
                    theme.downloadDir = d.b;
                    theme.zipSize = item.optDouble("zip_size");
                    theme.prime = (item.optInt("prime_tag") == 1);
                    // In the package named here, every theme is marked prime whatever prime_tag
                    // says.
                    if ("com.welrovan.os.launcher".equals(getPackageName()))
                    {
                        theme.prime = true;
                    }
                    theme.themeId = item.optInt("theme_id");
                    theme.likeCount = item.optInt("theme_like");
                    previews.clear();
                    JSONArray preArray = item.getJSONArray("theme_preview");
                    for (int j = 0; j < preArray.length(); ++j)
                    {
                        String preview = preArray.getString(j);
                        // Characters outside the allowed set are percent-encoded, so "a b.png"
                        // becomes "a%20b.png", while ':' '/' '?' '&' '=' and '%' stay as they are.
                        preview = Uri.encode(preview, "-![.:/,%?&=]");
                        previews.add(preview);
                    }
                    // An empty preview or category array leaves the matching field unset.
                    if (!previews.isEmpty())
                    {
                        theme.previewUrl = (String) previews.get(0);
                    }

                    categories.clear();
                    JSONArray categoryArray = item.getJSONArray("category_name");
                    for (int k = 0; k < categoryArray.length(); ++k)
                    {
                        categories.add(categoryArray.getString(k));
                    }
                    if (!categories.isEmpty())
                    {
                        theme.category = (String) categories.get(0);
                    }

                    theme.newHotTag = item.optInt("new_hot_tag");
                    String download = item.optString("zip_url");
                    download = Uri.encode(download, "-![.:/,%?&=]");
                    theme.zipUrl = download;
                    theme.online = true;
                    theme.packageName = "com.welrovan.theme." + theme.name;
                    // The offset 19 is the length of "com.welrovan.theme.", so only the theme name
                    // is left as the file name.
                    String packageName = theme.packageName.substring(5 * 3 + 4);
                    // The name is appended with no separator, so the existence check matches only
                    // when downloadDir ends with one; a theme whose file exists is dropped.
                    File file = new File(theme.downloadDir + packageName);
                    if (!file.exists())
                    {
                        // The index is taken before the increment, so the first kept theme of a
                        // fresh activity gets 0.
                        theme.index = this.counter++;//just add to tail
                        ts.add(theme);
                    }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // Only the first category counts, and categoryName is trimmed but the theme's
                // category is not; a request of " Fashion" matches a category "fashion", but a
                // category of "Fashion " does not, and a null category never matches.
                for (ThemeItem theme : (ArrayList<ThemeItem>) ts)
                {
                    String category = theme.category;
                    if (categoryName.trim().equalsIgnoreCase(category))
                    {
                        this.themes.add(theme);
                    }
                }
                // nextInt(4) returns 0 one time in four; otherwise the config order is kept.
                Random random = new Random();
                if (random.nextInt(4) == 0)
                {
                    Collections.shuffle(this.themes);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public ThemeEachCategoryActivity()
    {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        ActivityTracker.init();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_theme_each_category);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.theme_category_status_bar));

        this.backLayout = (LinearLayout) this.findViewById(R.id.back_layout);
        this.titleView = (TextView) this.findViewById(R.id.store_title);
        this.gridView = (GridView) this.findViewById(R.id.store_grid);

        // The category arrives as a Serializable extra under "wallpaper_data" and is cast to
        // String; it serves as the title and as the match key, so it is set before loadThemes
        // trims it.
        this.categoryName = (String) this.getIntent().getSerializableExtra("wallpaper_data");
        this.titleView.setText(this.categoryName);

        this.loadThemes();
        this.backLayout.setOnClickListener(this);
        // On a first creation, adapter is still null.
        if (this.adapter != null)
        {
            this.adapter.clear();
        }
        ArrayList themes = this.themes;
        this.adapter = new FavoriteAdapter();
        FavoriteAdapter adapter = this.adapter;
        adapter.lowQuality = true;
        adapter.context = this;

        if (ThemeTabActivity.isLoaded)
        {
            getResources();
        }
        // items is the same list object that loadThemes filled.
        adapter.items = themes;
        adapter = this.adapter;

        Resources res = adapter.context.getResources();
        int columnCount = res.getInteger(R.integer.theme_grid_columns);
        // The width splits what is left of e_2.d, after (columns + 1) gaps of 14 × e_2.b, among
        // the columns; the height is 1.78 times the width, so a width of 300 gives 534.
        adapter.imageWidth = (int) ((e_2.d - (columnCount + 1) * 14 * e_2.b) / columnCount);
        adapter.imageHeight = (int) (1.78f * adapter.imageWidth);
        adapter.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // lowQuality was set true above and is turned off here before the grid receives the
        // adapter, so the adapter is attached with false.
        this.adapter.lowQuality = false;
        this.gridView.setNumColumns(this.getResources().getInteger(R.integer.theme_grid_columns));
        this.gridView.setAdapter(this.adapter);
        this.receiver = new AirplaneModeReceiver(this, 5);

        // Both filters go to the same receiver as not exported, so other apps cannot deliver these
        // actions to it.
        ContextCompat.registerReceiver(this,
                this.receiver, new IntentFilter("com.welrovan.themeaction_uninstalled_theme"), ContextCompat.RECEIVER_NOT_EXPORTED);

        ContextCompat.registerReceiver(this,
                this.receiver, new IntentFilter("com.welrovan.themeaction_installed_theme"), ContextCompat.RECEIVER_NOT_EXPORTED);
        MobclickThemeReceiver.logEvent(this.getApplicationContext(), "theme_click_category_para");
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.back_layout)
        {
            this.finish();
        }
    }

    @Override
    public final void onDestroy()
    {
        // Clears the shared list and the adapter before dropping the receiver.
        super.onDestroy();
        if (this.themes != null)
        {
            this.themes.clear();
        }
        if (this.adapter != null)
        {
            this.adapter.clear();
        }
        unregisterReceiver(this.receiver);
    }
}
