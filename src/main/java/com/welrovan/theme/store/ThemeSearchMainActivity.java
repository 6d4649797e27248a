/*
 * Loads the store catalogue on an IO coroutine, then fills a flow of tag suggestions and filters
 * the loaded items on every edit of the search box. The "tab" extra decides once, in onCreate,
 * which adapter, source list and result list are used. Theme and wallpaper items live in separate
 * list pairs, loaded and result; search rebuilds the result list and has the adapter redraw it.
 * Because loading ends after the user may already have typed, showSuggestions runs search again so
 * early text still gets results.
 */
package com.welrovan.theme.store;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import app.layoutbinding.ThemeLibSearchLayoutBinding;
import app.shape.preview.ActionClickListener;
import app.shape.preview.ShapeClickListener;
import app.shape.preview.ShapeClickListener2;
import app.store.ui.ThemeListLoader;
import app.store.ui.WallpaperSearchAdapter;
import app.store.ui.ThemeSearchAdapter;
import com.welrovan.theme.R;
import model.ThemeItem;
import model.WallpaperData;

/**
 * The store's search screen, opened with the "tab" extra "theme" (the theme store) or another value (the
 * wallpapers). It loads the store's list off the main thread (ThemeListLoader), offers the tags of what it
 * loaded as suggestions (a tap copies one into the search box), and lists the items whose name or tags hold
 * the typed text; clearing the box brings the suggestions back.
 */
public class ThemeSearchMainActivity extends AppCompatActivity {
    public static final int DEFAULT_OFFSET = 0;

    /** Kotlin callers read the constant through the companion, as they would on a Kotlin screen. */
    public static final class Companion {
        /**
         * Same value as the outer constant, copied at class load.
         */
        public static final int DEFAULT_OFFSET = ThemeSearchMainActivity.DEFAULT_OFFSET;
    }

    public ThemeLibSearchLayoutBinding binding;
    public String tab;
    public int itemPadding;
    /**
     * Loaded items; themeBeans is also the lock that guards reads of it here.
     */
    public final List<ThemeItem> themeBeans = new ArrayList<>();
    /**
     * Rebuilt from scratch by each search call.
     */
    public final List<ThemeItem> themeSearchResults = new ArrayList<>();
    public final List<WallpaperData> wpaperBeans = new ArrayList<>();
    public final List<WallpaperData> wpaperSearchResults = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra is null, and null is not "theme", so it takes the wallpaper branch.
        tab = getIntent().getStringExtra("tab");
        itemPadding = (int) getResources().getDimension(R.dimen.feed_theme_item_margin);
        binding = DataBindingUtil.setContentView(this, R.layout.theme_lib_search_layout);
        binding.backButton.setOnClickListener(new ShapeClickListener(this, 9));
        binding.clearButton.setOnClickListener(new ShapeClickListener2(this, 13));
        if ("theme".equals(tab)) {
            ThemeSearchAdapter adapter = new ThemeSearchAdapter(this);
            binding.resultList.setLayoutManager(adapter.getLayoutManager());
            binding.resultList.addItemDecoration(adapter.getSpacingDecoration());
            binding.resultList.setAdapter(adapter);
        } else {
            // the wallpapers' results
            WallpaperSearchAdapter adapter = new WallpaperSearchAdapter(this);
            binding.resultList.setLayoutManager(adapter.getLayoutManager());
            binding.resultList.addItemDecoration(adapter.getItemDecoration());
            binding.resultList.setAdapter(adapter);
        }
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        // ThemeListLoader fills the loaded lists on the IO dispatcher, away from the main thread.
        Job load = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new ThemeListLoader(this, null));
        // The completion handler runs on whatever thread ends the job, so the UI work is posted to
        // the main thread; it also runs if the job fails or is cancelled, showing whatever was
        // loaded by then.
        load.invokeOnCompletion(cause -> {
            runOnUiThread(this::showSuggestions);
            return Unit.INSTANCE;
        });
    }

    /** The loaded items' tags (or wallpaper categories), each once, as taps in the first suggestion group. */
    void showSuggestions() {
        // A linked set drops repeated tags and keeps their first-seen order: tags [a, b] then [b,
        // c] give a, b, c.
        LinkedHashSet<String> tags = new LinkedHashSet<>();
        if ("theme".equals(tab)) {
            synchronized (themeBeans) {
                for (ThemeItem item : themeBeans) {
                    tags.addAll(item.tags);
                }
            }
        } else {
            for (WallpaperData data : wpaperBeans) {
                if (data.category != null) {
                    tags.add(data.category);
                }
            }
        }
        // Clearing first keeps a second call from adding each suggestion twice.
        binding.groupAFlow.removeAllViews();
        int pad = itemPadding;
        for (String tag : tags) {
            TextView view = new TextView(this);
            view.setText(tag);
            // Half the padding vertically: an itemPadding of 8 px gives 8 px left and right and 4
            // px top and bottom.
            view.setPadding(pad, pad / 2, pad, pad / 2);
            binding.groupAFlow.addView(view);
            view.setOnClickListener(new ActionClickListener(2, this, view));
        }
        // Applies whatever was typed while the catalogue was still loading.
        search(binding.searchInput.getText().toString());
    }

    /** Lists the items whose name or a tag holds the text (any case); empty text shows the suggestions. */
    void search(String text) {
        // Trimming and lower-casing with Locale.ROOT makes the match case-blind the same way on
        // every device locale.
        String query = text.trim().toLowerCase(Locale.ROOT);
        boolean empty = query.isEmpty();
        // The clear button follows the raw text, the panels follow the trimmed query: "  " shows
        // the clear button and still shows the suggestions.
        binding.clearButton.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        binding.contentLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.resultFrame.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Both result lists are emptied even though only one is used, so an empty query leaves no
        // stale results.
        themeSearchResults.clear();
        wpaperSearchResults.clear();
        if (!empty) {
            if ("theme".equals(tab)) {
                synchronized (themeBeans) {
                    for (ThemeItem item : themeBeans) {
                        if (matches(query, item.name, item.tags)) {
                            themeSearchResults.add(item);
                        }
                    }
                }
            } else {
                for (WallpaperData data : wpaperBeans) {
                    // A wallpaper also matches on its category, e.g. query "sea" finds one whose
                    // category is "Seaside" and whose name does not hold it.
                    if (matches(query, data.name, data.tags) || matches(query, data.category, data.tags)) {
                        wpaperSearchResults.add(data);
                    }
                }
            }
        }
        // Called on every path, including an empty query, so the list always shows the current
        // results.
        binding.resultList.getAdapter().notifyDataSetChanged();
    }

    private static boolean matches(String query, String name, List<String> tags) {
        // The query arrives lower-cased, so only the name and tags need lowering; "sun" matches
        // "Sunset".
        if (name != null && name.toLowerCase(Locale.ROOT).contains(query)) {
            return true;
        }
        for (String tag : tags) {
            if (tag != null && tag.toLowerCase(Locale.ROOT).contains(query)) {
                return true;
            }
        }
        return false;
    }
}
