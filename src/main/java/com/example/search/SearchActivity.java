package com.example.search;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ListPanelBinding;
import app.databinding.ListPanelBindingImpl;
import app.flags.TaskExecutor;
import app.search.HotWordAdapter;
import app.search.listener.SearchFocusListener;

import com.tortadex.edit.InputTextWatcher;
import com.veldedor.launcher.AppInfo;
import com.veldedor.launcher.LauncherAppState;
import com.veldedor.launcher.QuickSearchLoader;
import com.veldedor.launcher.R;

import java.util.ArrayList;

import search.ui.ActivityHolder;
import search.ui.EngineStyleListener;
import search.ui.EnterKeyListener;
import search.ui.SearchScrollListener;
import search.ui.SearchTaskRunnable;
import search.ui.SearchViewHolder;
import searchpage.SearchResultsAdapter;
import t9search.AppIndexThread;
import t9search.T9SearchDatabase;

/**
 * The launcher's search page. Typing the start of an app's name, or of a word or the pinyin of
 * it, lists the app (QuickSearchLoader ranks them); digits alone are also matched as T9 keypad
 * input against the index that AppIndexThread builds.
 * Enter searches the web with the engine chosen under "engine_style".
 */
public class SearchActivity extends Activity {
    /** The apps the page searches, handed over by the launcher before it opens the page. */
    public static ArrayList itemList = new ArrayList();
    /** Wallpaper items that the theme store's search appends to. */
    public static ArrayList searchItems = new ArrayList();
    /** Items the live-wallpaper screen clears when it closes. */
    public static ArrayList h = new ArrayList();
    /** Whether the next page opened shows the keyboard at once. */
    public static boolean showKeyboard;

    public Context context;
    public SearchViewHolder holder;
    public EditText searchInput;
    /** The search box frame, selected while the input has focus. */
    public View e;
    public ImageView engineIcon;
    public SharedPreferences enginePrefs;
    public RecyclerView resultsView;
    public SearchResultsAdapter resultsAdapter;
    public String query = "";
    public ArrayList results = new ArrayList();
    public ArrayList apps;
    public AppIndexThread indexThread;
    /** The keywords of the cards shown under the search box, in their order. */
    public ArrayList<String> cardList;

    /** The engines that EngineStyleListener saves, with their radio buttons and icons. */
    public static final String[] ENGINES = {"google", "bing", "yahoo", "yadex", "duckduckgo", "baidu"};
    public static final int[] ENGINE_BUTTONS = {R.id.engine_google, R.id.engine_bing, R.id.engine_yahoo,
            R.id.engine_yandex, R.id.engine_duckduckgo, R.id.engine_baidu};
    public static final int[] ENGINE_ICONS = {R.drawable.search_engine_google, R.drawable.search_engine_bing,
            R.drawable.search_engine_yahoo, R.drawable.search_engine_yandex, R.drawable.search_engine_duckduckgo,
            R.drawable.search_engine_baidu};

    public static int engineIndex(String engine) {
        int index = java.util.Arrays.asList(ENGINES).indexOf(engine);
        return index < 0 ? 0 : index;
    }

    public static void prepare(Context context, boolean keyboard, boolean voice) {
        showKeyboard = keyboard;
    }

    public static void launchSearch(Context context, boolean keyboard, boolean voice) {
        prepare(context, keyboard, voice);
        Intent intent = new Intent(context, SearchActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void hideSoftInput(SearchActivity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && activity.searchInput != null) {
            imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.search);
        holder = new SearchViewHolder(findViewById(R.id.search_root));
        searchInput = holder.searchInput;
        e = findViewById(R.id.search_box);
        engineIcon = findViewById(R.id.search_engine_icon);
        enginePrefs = getSharedPreferences("engine_style", Context.MODE_PRIVATE);
        engineIcon.setImageResource(ENGINE_ICONS[engineIndex(enginePrefs.getString("engine_style", "google"))]);
        engineIcon.setOnClickListener(v -> chooseEngine());
        apps = itemList.isEmpty() ? LauncherAppState.getInstance(this).getAllApps() : new ArrayList(itemList);

        resultsView = findViewById(R.id.search_results);
        resultsView.setLayoutManager(new LinearLayoutManager(this));
        resultsAdapter = new SearchResultsAdapter(new ActivityHolder(this));
        resultsView.setAdapter(resultsAdapter);
        resultsView.addOnScrollListener(new SearchScrollListener(this));
        RecyclerView hotWordsList = findViewById(R.id.search_hot_words_list);
        hotWordsList.setLayoutManager(new LinearLayoutManager(this));
        hotWordsList.setAdapter(new HotWordAdapter(this));
        searchViews = new SearchViews(findViewById(R.id.search_progress), hotWordsList);
        showAnimator = ObjectAnimator.ofFloat(searchViews.progressView, "alpha", 0f, 1f).setDuration(300L);

        searchInput.addTextChangedListener(new InputTextWatcher(this, 1));
        searchInput.setOnKeyListener(new EnterKeyListener(this));
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        holder.clearButton.setOnClickListener(v -> searchInput.setText(""));
        holder.searchButton.setOnClickListener(v -> performSearch());
        holder.bottomPanel.setOnClickListener(v -> openCardManager());
        String cards = getSharedPreferences("search_cards", Context.MODE_PRIVATE).getString("card_list", "hot_word,top_sites");
        cardList = new ArrayList<>();
        for (String keyword : cards.split(",")) {
            if (!keyword.isEmpty()) {
                cardList.add(keyword);
            }
        }
        applyCardOrder();
        if (showKeyboard) {
            searchInput.requestFocus();
        }
        String keyWord = getIntent().getStringExtra("key_word");
        if (keyWord != null) {
            searchInput.setText(keyWord);
        }

        // The cards' contents: SearchTaskRunnable reads them from the Search folder's files, or fetches them.
        topSitesAdapter = new app.topsites.SearchResultsAdapter(new ActivityHolder(this));
        RecyclerView sitesList = findViewById(R.id.search_top_sites_list);
        sitesList.setLayoutManager(new LinearLayoutManager(this));
        sitesList.setAdapter(topSitesAdapter);
        topSitesBinding = new ListPanelBindingImpl(null, holder.topSitesPanel, sitesList, (LinearLayout) holder.topSitesPanel, null, null, null);
        hotWordBinding = new ListPanelBindingImpl(null, holder.hotWordsPanel, null, (LinearLayout) holder.hotWordsPanel, null, null, null);
        TaskExecutor.execute(new SearchTaskRunnable(this, 2));

        indexThread = new AppIndexThread();
        // The index is built once and holds every launchable app, hidden ones too (LauncherModel keeps it
        // in step with the installed packages): an app hidden now is found by its digits once shown again.
        indexThread.apps = LauncherAppState.getInstance(this).getLaunchableApps();
        indexThread.context = getApplicationContext();
        indexThread.start();
    }

    /**
     * Fills results with the apps that QuickSearchLoader ranks for query, then, for digits, the
     * apps whose keypad digits begin with them; an empty query matches nothing.
     */
    public void updateResults() {
        results.clear();
        QuickSearchLoader loader = new QuickSearchLoader(this);
        loader.mQuery = query;
        loader.allApps = apps;
        results.addAll(loader.loadInBackground());
        // spaces around the digits are ignored as around a name, a full-width or no-break one too (QuickSearchLoader)
        String text = query == null ? "" : query.trim().replaceAll("^[\\s\\p{javaSpaceChar}]+|[\\s\\p{javaSpaceChar}]+$", "");
        if (text.matches("[0-9]+")) {
            ArrayList t9Apps = findT9Apps(text);
            for (Object item : apps) {
                AppInfo app = (AppInfo) item;
                if (t9Apps.contains(app.componentName.getPackageName() + "/" + app.title) && !results.contains(app)) {
                    results.add(app);
                }
            }
        }
    }

    /** "package/name" of the apps whose names' keypad digits begin with the digits dialled (a package may hold several). */
    public ArrayList findT9Apps(String digits) {
        ArrayList packages = new ArrayList();
        T9SearchDatabase.getInstance(getApplicationContext());
        try (Cursor cursor = T9SearchDatabase.database.getReadableDatabase().query(true, "transform_appname_to_num",
                new String[]{"packagename", "appname"}, "appnamenum LIKE ?", new String[]{digits + "%"}, null, null, null, null)) {
            while (cursor.moveToNext()) {
                packages.add(cursor.getString(0) + "/" + cursor.getString(1));
            }
        } catch (Exception e) {
            // No index yet: only the names are matched.
        }
        return packages;
    }

    /** The engine choice: the saved engine is checked, and a new choice is saved at once. */
    public void chooseEngine() {
        RadioGroup group = (RadioGroup) getLayoutInflater().inflate(R.layout.search_engine_dialog, null);
        group.check(ENGINE_BUTTONS[engineIndex(getSharedPreferences("engine_style", Context.MODE_PRIVATE).getString("engine_style", "google"))]);
        group.setOnCheckedChangeListener(new EngineStyleListener(this));
        new AlertDialog.Builder(this).setView(group).show();
    }

    /** Opens the app of a result and leaves the search page. */
    public void openResult(AppInfo app) {
        try {
            startActivity(app.intent);
            finish();
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Searches the web for the typed text with the chosen engine; empty text searches nothing. */
    public void performSearch() {
        String text = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        enginePrefs = getSharedPreferences("engine_style", Context.MODE_PRIVATE);
        String engine = enginePrefs.getString("engine_style", "google");
        String url;
        switch (engine) {
            case "bing": url = "https://www.bing.com/search?q="; break;
            case "yahoo": url = "https://search.yahoo.com/search?p="; break;
            case "yadex": url = "https://yandex.com/search/?text="; break;
            case "duckduckgo": url = "https://duckduckgo.com/?q="; break;
            case "baidu": url = "https://www.baidu.com/s?wd="; break;
            default: url = "https://www.google.com/search?q="; break;
        }
        hideSoftInput(this);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + Uri.encode(text))));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the cards of cardList under the search box in its order and hides the others. */
    public void applyCardOrder() {
        View[] panels = {holder.hotWordsPanel, holder.topSitesPanel};
        for (View panel : panels) {
            holder.container.removeView(panel);
        }
        for (String keyword : cardList) {
            for (int i = 0; i < panels.length; i++) {
                if (CardManager.KEYWORDS[i].equals(keyword) && panels[i].getParent() == null) {
                    holder.container.addView(panels[i]);
                }
            }
        }
    }

    public void openCardManager() {
        Intent intent = new Intent(this, CardManager.class);
        intent.putStringArrayListExtra("list", cardList);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getStringArrayListExtra("list") != null) {
            cardList = data.getStringArrayListExtra("list");
            getSharedPreferences("search_cards", Context.MODE_PRIVATE).edit().putString("card_list", TextUtils.join(",", cardList)).apply();
            applyCardOrder();
        }
    }

    /** The saved top sites (w2.SiteIcon), parsed from TopSites.txt by the search task runnables. */
    public ArrayList topSites;

    /** The hot words read from HotWord.txt are shown, then the search field takes the focus and the keyboard (MultiTaskRunnable kind 12). */
    public void showSoftInput() {
        showHotWords();
        if (searchInput == null)
            return;
        searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The trending words (HotWordInfo) parsed from HotWord.txt by the search task runnables. */
    public ArrayList hotWords;

    /** The hot-word and top-sites cards (SearchTaskRunnable), and the top sites listed in the latter. */
    public ListPanelBinding hotWordBinding;
    public ListPanelBinding topSitesBinding;
    public app.topsites.SearchResultsAdapter topSitesAdapter;
    /** What the hot-word request sends (none: hot words load for every country), and the count SearchTaskRunnable kind 1 saves. */
    public Bundle requestParams;
    public int hotWordCount;

    /** The progress shown while the hot words are fetched, and the hot words it stands in for (both in their card, which an empty answer hides). */
    public static final class SearchViews {
        public final View progressView;
        public final View resultView;

        public SearchViews(View progressView, View resultView) {
            this.progressView = progressView;
            this.resultView = resultView;
        }
    }

    /** Shown (DelayedTask kind 21) while the hot words load. */
    public SearchViews searchViews;

    /** Fades the progress in when the hot-word fetch starts (DelayedTask kind 21). */
    public Animator showAnimator;

    /** Lists the hot words in their card once loaded (SwitchTask kind 15), one row each (HotWordAdapter), and ends the progress. */
    public void showHotWords() {
        searchViews.progressView.setVisibility(View.GONE);
        searchViews.resultView.setVisibility(View.VISIBLE);
        ((RecyclerView) searchViews.resultView).getAdapter().notifyDataSetChanged();
    }
}
