package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import search.ui.CardDragCallback;
import t9search.T9SearchDatabase;

import com.veldedor.launcher.AppInfo;
import com.veldedor.launcher.HomeHost;
import com.veldedor.launcher.Launcher;
import com.veldedor.launcher.setting.data.SettingData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {
    @org.junit.Rule
    public org.junit.rules.TemporaryFolder folder = new org.junit.rules.TemporaryFolder();
    private ComponentName[] apps;
    private Launcher launcher;

    /** The T9 table of this test's own app data: an earlier test's (another app list) is left behind in the statics. */
    @Before
    public void forgetTheT9Table() {
        T9SearchDatabase.instance = null;
        T9SearchDatabase.database = null;
        // and the icon editor's shared helper, which would write an earlier test's preferences
        app.task.callbacks.Callback.instance = null;
    }

    /** Opens the search page from the home screen, the way the launcher's search request does. */
    private SearchActivity openSearch() throws InterruptedException {
        apps = HomeHost.installApps("Gamma", "alpha", "Play Store", "\u5fae\u4fe1", "2048");
        launcher = HomeHost.start().get();
        return reopenSearch();
    }

    private SearchActivity reopenSearch() throws InterruptedException {
        launcher.setRecentAppsToSearchPage();
        launcher.startSearch(null, false, null, true);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        search.indexThread.join();
        return search;
    }

    private List<String> type(SearchActivity search, String text) {
        search.searchInput.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        for (Object app : search.resultsAdapter.items) {
            titles.add(((AppInfo) app).title.toString());
        }
        return titles;
    }

    @Test
    public void typingPartOfANameListsTheAppAndATapOpensIt() throws InterruptedException {
        SearchActivity search = openSearch();
        assertEquals(List.of("Play Store"), type(search, "st"));
        assertEquals(List.of("Play Store"), type(search, " st"));
        // a full-width space (a CJK keyboard's) or a no-break space before the text too, not every app
        assertEquals(List.of("Play Store"), type(search, "\u3000st"));
        assertEquals(List.of("Play Store"), type(search, "\u00a0st"));
        // A Chinese name is found by its pinyin and by the initials of it.
        assertEquals(List.of("\u5fae\u4fe1"), type(search, "weixin"));
        assertEquals(List.of("\u5fae\u4fe1"), type(search, "wx"));
        assertEquals(List.of("Gamma"), type(search, "GA"));

        RecyclerView results = search.resultsView;
        results.measure(0, 0);
        results.layout(0, 0, 720, 1000);
        results.getChildAt(0).performClick();
        assertEquals(apps[0], shadowOf(search).getNextStartedActivity().getComponent());
        assertTrue(search.isFinishing());
    }

    /** At the largest font a long name wraps in its result row and shows whole. */
    @Test
    @Config(fontScale = 2.0f)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongNameShowsWholeInItsResultRowAtTheLargestFont() throws InterruptedException {
        HomeHost.installApps("Messages with a long name");
        launcher = HomeHost.start().get();
        SearchActivity search = reopenSearch();
        type(search, "mes");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView title = search.resultsView.getChildAt(0).findViewById(com.veldedor.launcher.R.id.search_result_title);
        assertTrue(title.getLayout().getHeight() <= title.getHeight() - title.getTotalPaddingTop() - title.getTotalPaddingBottom());
    }

    @Test
    public void dialledDigitsFindTheAppsWhoseNamesTheySpell() throws InterruptedException {
        SearchActivity search = openSearch();
        // 4266 is "gamm" on the keypad, 75 the initials of "Play Store".
        assertEquals(List.of("Gamma"), type(search, "4266"));
        // a full-width space (a CJK keyboard's) around the digits is ignored, as around letters
        assertEquals(List.of("Gamma"), type(search, "\u30004266\u3000"));
        assertEquals(List.of("Play Store"), type(search, "75"));
        assertEquals(List.of(), type(search, "999"));
        // a Chinese name by the keypad digits of its pinyin (wei xin), whole or initials (w and x are on 9)
        assertEquals(List.of("\u5fae\u4fe1"), type(search, "934946"));
        assertEquals(List.of("\u5fae\u4fe1"), type(search, "99"));
        // a name of digits, found by its name and by its digits, is listed once
        assertEquals(List.of("2048"), type(search, "2048"));

        // Gamma hidden while the index is first built is dialled again once shown
        SettingData.setHideAppsJson(launcher, "[{\"cn\":\"" + apps[0].flattenToString() + "\",\"user\":0}]", false);
        T9SearchDatabase.database.getWritableDatabase().delete("transform_appname_to_num", null, null);
        assertEquals(List.of(), type(reopenSearch(), "4266"));
        SettingData.setHideAppsJson(launcher, "[]", false);
        assertEquals(List.of("Gamma"), type(reopenSearch(), "4266"));
    }

    @Test
    public void dialledDigitsListOnlyTheAppTheySpellNotTheOthersOfItsPackage() throws InterruptedException {
        apps = HomeHost.installApps("Contacts");
        // a second launcher app in the same package, as a dialer beside the contacts
        ComponentName phone = new ComponentName("com.example.contacts", "com.example.contacts.Phone");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(phone).nonLocalizedLabel = "Phone";
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(phone, filter);
        launcher = HomeHost.start().get();
        SearchActivity search = reopenSearch();
        // 74663 is "phone" on the keypad, 2668 "cont"
        assertEquals(List.of("Phone"), type(search, "74663"));
        assertEquals(List.of("Contacts"), type(search, "2668"));
    }

    /** A name with a space before it, or two between its words, is found by its words' initials as the others are. */
    @Test
    public void aNameWithExtraSpacesIsFoundByTheInitialsOfItsWords() throws InterruptedException {
        apps = HomeHost.installApps(" Google Play", "Play  Store", "Gamma");
        launcher = HomeHost.start().get();
        SearchActivity search = reopenSearch();
        assertEquals(List.of(" Google Play"), type(search, "gp"));
        assertEquals(List.of("Play  Store"), type(search, "ps"));
        // a name that starts with the text comes before one whose later word does
        assertEquals(List.of("Play  Store", " Google Play"), type(search, "p"));
        // and a tap on the second row opens its app, not the first row's
        search.resultsView.measure(0, 0);
        search.resultsView.layout(0, 0, 720, 1000);
        search.resultsView.getChildAt(1).performClick();
        assertEquals(apps[0], shadowOf(search).getNextStartedActivity().getComponent());
    }

    /** A name whose fifth word starts with the text comes before one whose second pinyin word does. */
    @Test
    public void aLateWordOfTheNameRanksBeforeALaterPinyinWord() throws InterruptedException {
        HomeHost.installApps("\u5fae\u4fe1", "A B C D Xray");
        launcher = HomeHost.start().get();
        SearchActivity search = reopenSearch();
        assertEquals(List.of("A B C D Xray", "\u5fae\u4fe1"), type(search, "x"));
    }

    @Test
    public void anAppWithAStyledNameLeavesTheOthersDialled() throws InterruptedException {
        apps = HomeHost.installApps("Beta", "Gamma");
        // an app whose label resource holds markup: its name is styled text, not a String
        android.text.SpannableString styled = new android.text.SpannableString("Beta");
        styled.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, 4, 0);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(apps[0]).nonLocalizedLabel = styled;
        launcher = HomeHost.start().get();
        SearchActivity search = reopenSearch();
        assertEquals(List.of("Beta"), type(search, "2382"));
        assertEquals(List.of("Gamma"), type(search, "4266"));
    }

    @Test
    public void anAppInstalledBeforeTheFirstSearchLeavesTheOthersDialled() throws InterruptedException {
        apps = HomeHost.installApps("Gamma");
        launcher = HomeHost.start().get();
        HomeHost.installApps("Delta");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.example.delta", null)));
        // the model's task ends with Delta's icon bound next to Gamma's
        for (int i = 0; i < 200 && launcher.getWorkspace().getScreenWithId(
                launcher.getWorkspace().getScreenIdForPageIndex(0)).getChildAt(1, 0) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the first search page builds the whole index: Gamma (4266) is dialled as well as Delta (3358)
        SearchActivity search = reopenSearch();
        assertEquals(List.of("Gamma"), type(search, "4266"));
        assertEquals(List.of("Delta"), type(search, "3358"));
    }

    @Test
    public void anAppRenamedByAnUpdateIsDialledByItsNewName() throws InterruptedException {
        SearchActivity search = openSearch();
        assertEquals(List.of("Gamma"), type(search, "4266"));
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(apps[0]).nonLocalizedLabel = "Delta";
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.fromParts("package", "com.example.gamma", null)));
        HomeHost.waitForTheModel();
        // 3358 is "delt" on the keypad
        assertEquals(List.of("Delta"), type(reopenSearch(), "3358"));
        // uninstalled, then installed again as Gamma: dialled as Gamma
        shadowOf(launcher.getPackageManager()).removePackage("com.example.gamma");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.example.gamma", null)));
        HomeHost.waitForTheModel();
        HomeHost.installApps("Gamma");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.example.gamma", null)));
        HomeHost.waitForTheModel();
        assertEquals(List.of("Gamma"), type(reopenSearch(), "4266"));
    }

    @Test
    public void anAppRenamedInTheIconEditorIsDialledByItsNewName() throws InterruptedException {
        SettingData.setIsFirstRunWelcome(org.robolectric.RuntimeEnvironment.getApplication(), false);
        assertEquals(List.of("Gamma"), type(openSearch(), "4266"));
        // Gamma (the drawer's second app, after alpha) renamed Delta in the icon editor
        com.welrovan.editlib.EditInfoActivity edit = com.welrovan.editlib.EditInfoActivityTest.editFromTheDrawer(launcher, 1);
        edit.titleEdit.setText("Delta");
        edit.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Delta"), type(reopenSearch(), "3358"));

        // Reset in the editor opened on its desktop icon drops that name: the page lists Gamma, dialled as Gamma again
        com.veldedor.launcher.ItemInfo icon = launcher.getModel().getItemInfoForComponentName(apps[0]).get(0);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        com.welrovan.editlib.EditInfoActivity.start(launcher, icon.id, "Delta", bitmap, bitmap, apps[0], false, true);
        edit = Robolectric.buildActivity(com.welrovan.editlib.EditInfoActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        edit.resetCheckBox.performClick();
        edit.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Gamma"), type(reopenSearch(), "4266"));
    }

    /** An application's icon bitmap handed to the T9 index goes off to its handler as message 1. */
    @Test
    public void anApplicationsIconBitmapGoesToTheT9IndexsHandler() {
        T9SearchDatabase database = T9SearchDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        icons.IconBitmap icon = new icons.IconBitmap();
        database.recycleOrPost(icon, true);
        assertTrue(((android.os.Handler) database.handler).hasMessages(1, icon));
    }

    @Test
    public void theSearchKeyOpensThePageWithTheAppsAsTheyAreNow() throws InterruptedException {
        openSearch();
        HomeHost.installApps("Delta");
        SettingData.setHideAppsJson(launcher, "[{\"cn\":\"" + apps[0].flattenToString() + "\",\"user\":0}]", false);
        launcher.onSearchRequested();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        assertEquals(List.of("Delta"), type(search, "del"));
        assertEquals(List.of(), type(search, "gam"));
    }

    @Test
    public void anEmptyQueryShowsNoResultsAndSearchesNothing() throws InterruptedException {
        SearchActivity search = openSearch();
        type(search, "alp");
        assertEquals(List.of(), type(search, ""));
        assertEquals(List.of(), type(search, "\u3000"));
        assertEquals(List.of(), type(search, "   "));
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void cardsDraggedToANewOrderShowInThatOrderOnTheSearchPage() throws InterruptedException {
        SearchActivity search = openSearch();
        View hotWords = search.holder.hotWordsPanel;
        View topSites = search.holder.topSitesPanel;
        assertEquals(0, search.holder.container.indexOfChild(hotWords));
        assertEquals(1, search.holder.container.indexOfChild(topSites));

        search.holder.bottomPanel.performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<CardManager> screen =
                Robolectric.buildActivity(CardManager.class, intent).setup();
        CardManager manager = screen.get();
        RecyclerView list = manager.findViewById(com.veldedor.launcher.R.id.card_manager_list);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        // What ItemTouchHelper calls when a long-pressed card is dragged over the next one.
        new CardDragCallback(manager).onMove(list, list.findViewHolderForAdapterPosition(0),
                list.findViewHolderForAdapterPosition(1));
        // a rotation or a dark mode change before going back makes the screen again with the new order
        manager = screen.recreate().get();
        manager.finish();

        shadowOf(search).receiveResult(intent, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
        assertEquals(0, search.holder.container.indexOfChild(topSites));
        assertEquals(1, search.holder.container.indexOfChild(hotWords));
    }

    /** Home over the card manager: the system finishes it and the search page under it without its finish(). */
    @Test
    public void cardsReorderedBeforeHomeShowInThatOrderOnTheNextSearchPage() throws InterruptedException {
        SearchActivity search = openSearch();
        search.openCardManager();
        org.robolectric.android.controller.ActivityController<CardManager> screen =
                Robolectric.buildActivity(CardManager.class, shadowOf(search).getNextStartedActivity()).setup();
        RecyclerView list = screen.get().findViewById(com.veldedor.launcher.R.id.card_manager_list);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        new CardDragCallback(screen.get()).onMove(list, list.findViewHolderForAdapterPosition(0),
                list.findViewHolderForAdapterPosition(1));
        // the launcher's task is cleared down to the launcher: each screen is marked finishing, as the system does
        org.robolectric.util.ReflectionHelpers.setField(screen.get(), "mFinished", true);
        screen.pause().stop().destroy();

        SearchActivity next = reopenSearch();
        assertEquals(0, next.holder.container.indexOfChild(next.holder.topSitesPanel));
        assertEquals(1, next.holder.container.indexOfChild(next.holder.hotWordsPanel));
    }

    @Test
    public void aCardSwitchedOffLeavesTheSearchPage() throws InterruptedException {
        SearchActivity search = openSearch();
        search.openCardManager();
        Intent intent = shadowOf(search).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<CardManager> screen =
                Robolectric.buildActivity(CardManager.class, intent).setup();
        RecyclerView list = screen.get().findViewById(com.veldedor.launcher.R.id.card_manager_list);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        // a shown card's icon is ticked
        android.widget.ImageView tick = list.getChildAt(0).findViewById(com.veldedor.launcher.R.id.card_select_icon);
        assertEquals(com.veldedor.launcher.R.drawable.search_card_selected, shadowOf(tick.getDrawable()).getCreatedFromResId());
        tick.performClick();
        // made again (rotation, dark mode) before going back: the card stays off
        CardManager manager = screen.recreate().get();
        manager.finish();

        shadowOf(search).receiveResult(intent, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
        assertNull(search.holder.hotWordsPanel.getParent());
        assertEquals(0, search.holder.container.indexOfChild(search.holder.topSitesPanel));
    }

    /** The stand-in search server answers with these files (null: no file), the page's "search_server" pointed at it. */
    private searchserver.SearchServer serve(String hotWords, String topSites) throws java.io.IOException {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        java.io.File hot = folder.newFile(), sites = folder.newFile();
        java.nio.file.Files.writeString(hot.toPath(), hotWords == null ? "" : hotWords);
        java.nio.file.Files.writeString(sites.toPath(), topSites == null ? "" : topSites);
        searchserver.SearchServer server = new searchserver.SearchServer(hotWords == null ? null : hot, topSites == null ? null : sites);
        android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putString("search_server", server.url()).commit();
        return server;
    }

    private static final String HOT_WORDS = "{\"hotword\": [{\"title\": \"Comet seen\", \"title_link\": \"//n.example/1\", \"news_date\": \"2026-12-17\"},"
            + " {\"title\": \"Cup final\", \"title_link\": \"//n.example/2\", \"news_date\": \"2026-12-17\"}]}";
    private static final String TOP_SITES = "{\"facebook\": {\"icon\": \"https://i.example/f.png\", \"url\": \"https://facebook.com\"},"
            + " \"google\": {\"icon\": \"https://i.example/g.png\", \"url\": \"https://google.com\"}}";

    @Test
    public void theCardsShowTheHotWordsAndTopSitesTheServerSends() throws Exception {
        searchserver.SearchServer server = serve(HOT_WORDS, TOP_SITES);
        SearchActivity search = openSearch();
        assertCards(search);
        // opened again within minutes: the page shows what it kept, the server gone
        server.stop();
        assertCards(reopenSearch());
    }

    private static void assertCards(SearchActivity search) throws InterruptedException {
        RecyclerView hotWords = search.findViewById(com.veldedor.launcher.R.id.search_hot_words_list);
        RecyclerView sites = search.findViewById(com.veldedor.launcher.R.id.search_top_sites_list);
        HomeHost.waitFor(() -> hotWords.getAdapter().getItemCount() == 2 && hotWords.isShown() && sites.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Comet seen", "Cup final"), rows(hotWords));
        assertTrue(hotWords.isShown());
        assertEquals(List.of("facebook", "google"), rows(sites));
        assertTrue(sites.isShown());
    }

    /** The texts of a card's rows, once laid out. */
    private static List<String> rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** Each hot word and each top site opens its own link: with no browser here, through the chooser. */
    @Test
    public void aTapOnAHotWordOrATopSiteOpensItsLink() throws Exception {
        serve(HOT_WORDS, TOP_SITES);
        SearchActivity search = openSearch();
        assertCards(search);
        RecyclerView hotWords = search.findViewById(com.veldedor.launcher.R.id.search_hot_words_list);
        RecyclerView sites = search.findViewById(com.veldedor.launcher.R.id.search_top_sites_list);
        String[] links = {"http://n.example/1", "http://n.example/2", "https://facebook.com", "https://google.com"};
        for (int i = 0; i < 4; i++) {
            (i < 2 ? hotWords : sites).getChildAt(i % 2).performClick();
            Intent chooser = shadowOf(search).getNextStartedActivity();
            assertEquals(links[i], ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        }
    }

    /** The server answers no hot words and has no top sites: both cards leave the page, the hot words' progress with them. */
    @Test
    public void emptyAnswersHideTheCards() throws Exception {
        serve("", null);
        SearchActivity search = openSearch();
        HomeHost.waitFor(() -> search.holder.hotWordsPanel.getVisibility() == View.GONE
                && search.holder.topSitesPanel.getVisibility() == View.GONE);
        assertEquals(View.GONE, search.holder.topSitesPanel.getVisibility());
        assertEquals(View.GONE, search.holder.hotWordsPanel.getVisibility());
        assertFalse(search.searchViews.progressView.isShown());
    }

    @Test
    public void enterSearchesTheWebWithTheChosenEngine() throws InterruptedException {
        SearchActivity search = openSearch();
        search.engineIcon.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(com.veldedor.launcher.R.id.engine_bing).performClick();
        assertEquals("bing", search.getSharedPreferences("engine_style", 0).getString("engine_style", null));
        assertEquals(com.veldedor.launcher.R.drawable.search_engine_bing, shadowOf(search.engineIcon.getDrawable()).getCreatedFromResId());

        type(search, "cats");
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent web = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.bing.com/search?q=cats", web.getDataString());
    }
}
