/*
 * Runs one of three jobs, chosen by taskType. Type 0 shows the top-sites panel and hands the
 * loaded sites to its adapter, and type 1 stores the hot-word count in the default preferences.
 * Any other type loads hot words and top sites from cached files and falls back to network
 * requests when a cache is empty or the hot words are stale. Results reach the UI through
 * runOnUiThread, and top sites come back by posting a type-0 task of this same class.
 */
package search.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.databinding.ListPanelBinding;
import app.dispatch.DelayedTask;
import app.task.CallbackAdapter;
import app.topsites.SearchResultsAdapter;
import app.util.BitmapLoader;
import app.widgets.TaskDispatcher;

import com.android.wallpaper.module.WallpaperUtils2;
import com.example.search.SearchActivity;
import com.ixlevia.widget.MultiTaskRunnable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.view.View;

public final class SearchTaskRunnable
implements Runnable {
    public final int taskType;
    public final SearchActivity activity;

    public SearchTaskRunnable(SearchActivity searchActivity, int n) {
        this.taskType = n;
        this.activity = searchActivity;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                SearchActivity searchActivity = this.activity;
                searchActivity.topSitesBinding.container.setVisibility(View.VISIBLE);
                SearchResultsAdapter adapter = searchActivity.topSitesAdapter;
                // Assigning the list before notifyDataSetChanged makes the adapter rebind every
                // row from the new sites.
                adapter.sites = searchActivity.topSites;
                adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                SearchActivity searchActivity = this.activity;
                int count = searchActivity.hotWordCount;
                PreferenceManager.getDefaultSharedPreferences(searchActivity).edit().putInt("count_hotwords", count).commit();
                return;
            }
            default: {
                SearchActivity searchActivity = this.activity;
                ListPanelBinding listPanelBinding = searchActivity.hotWordBinding;
                String topSitesText = null;
                loadHotWords: {
                    // Hot words load only when their binding exists, and only when there are no
                    // request params or those params carry a non-empty country.
                    if (listPanelBinding != null) {
                        BaseBundle bundle = searchActivity.requestParams;
                        if (bundle == null || !TextUtils.isEmpty(bundle.getString("country"))) {
                            File file = BitmapLoader.getSearchFile(searchActivity, "HotWord.txt");
                            // A missing file gives null text, which counts as empty and leads to
                            // the network request.
                            String hotWordText = file != null ? BitmapLoader.readFile(file) : null;
                            refreshHotWords: {
                                if (!TextUtils.isEmpty(hotWordText)) {
                                    String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                                    // A time that was never stored falls back to a fixed past
                                    // value whose date differs from today's, so the first run
                                    // refetches.
                                    String lastTime = PreferenceManager.getDefaultSharedPreferences(searchActivity).getString("hotwords_time", "2017-01-01 00:00:00");
                                    // The cached words are refetched when the date differs or the hour or minute moved on by more than two
                                    try {
                                        String[] nowParts = now.split(" ");
                                        String[] lastParts = lastTime.split(" ");
                                        String[] nowDate = nowParts[0].split("-");
                                        String[] lastDate = lastParts[0].split("-");
                                        // Year, month and day are compared in turn, and any
                                        // mismatch jumps out to the network path.
                                        for (int i = 0; i < nowDate.length; ++i) {
                                            if (Integer.parseInt(nowDate[i]) != Integer.parseInt(lastDate[i])) {
                                                break refreshHotWords;
                                            }
                                        }
                                        String[] nowClock = nowParts[1].split(":");
                                        String[] lastClock = lastParts[1].split(":");
                                        if (Integer.parseInt(nowClock[0]) - Integer.parseInt(lastClock[0]) > 2) {
                                            break refreshHotWords;
                                        }
                                        // Hours and minutes are each checked on their own, so
                                        // wrapping matters: last 09:59 and now 10:05 give an hour
                                        // gap of 1 and a minute gap of -54, so the cache is kept,
                                        // while last 10:01 and now 10:04 give a minute gap of 3
                                        // and trigger a refetch.
                                        if (Integer.parseInt(nowClock[1]) - Integer.parseInt(lastClock[1]) > 2) {
                                            break refreshHotWords;
                                        }
                                    }
                                    catch (Exception exception) {}
                                    // Reached when the cache is fresh or the time check threw, for
                                    // example on a malformed stored time; the cached text is
                                    // parsed and a UI-thread task is posted.
                                    searchActivity.hotWords = com.bumptech.glide.f.t(hotWordText);
                                    searchActivity.runOnUiThread(new MultiTaskRunnable(searchActivity, 12));
                                    // Leaving the labeled block skips the network fetch and goes
                                    // straight to the top-sites step.
                                    break loadHotWords;
                                }
                            }
                            try {
                                searchActivity.runOnUiThread(new DelayedTask(searchActivity, 21));
                                // The server base comes from the "search_server" preference, with
                                // a built-in host as fallback; the request reuses requestParams,
                                // and replies go to a TaskDispatcher with code 10.
                                WallpaperUtils2.requestAsync(PreferenceManager.getDefaultSharedPreferences(searchActivity).getString("search_server", "https://search-api.example") + "/hot/gethotword.php", searchActivity.requestParams, new TaskDispatcher(10, searchActivity, searchActivity));
                            }
                            catch (Exception exception) {
                                // Failures are only logged, so top sites still load below.
                                exception.printStackTrace();
                            }
                        }
                    }
                }
                // Top sites load whenever their binding exists, whatever happened with the hot
                // words above.
                if (searchActivity.topSitesBinding != null) {
                    try {
                        File file = BitmapLoader.getSearchFile(searchActivity, "TopSites.txt");
                        if (file != null) {
                            topSitesText = BitmapLoader.readFile(file);
                        }
                        // Cached top sites are parsed and shown by a type-0 task on the UI thread;
                        // otherwise they are requested with empty params and a CallbackAdapter
                        // with code 24.
                        if (!TextUtils.isEmpty(topSitesText)) {
                            searchActivity.topSites = com.bumptech.glide.f.u(topSitesText);
                            searchActivity.runOnUiThread(new SearchTaskRunnable(searchActivity, 0));
                        } else {
                            WallpaperUtils2.requestAsync(PreferenceManager.getDefaultSharedPreferences(searchActivity).getString("search_server", "https://search-api.example") + "/hot/gethotsite.php", new Bundle(), new CallbackAdapter(searchActivity, 24));
                        }
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                return;
            }
        }
    }
}
