package com.example.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.launcher.R;

import java.util.ArrayList;
import java.util.Collections;

import search.ui.CardAdapter;
import search.ui.CardDragCallback;
import search.ui.CardOrderComparator;
import search.ui.SearchCard;
import android.content.Context;

/**
 * The search page's cards in the order the page shows them ("list": the keywords of the shown
 * cards), then the hidden ones. A long press drags a card to another place and its icon shows or
 * hides it; on leaving, the shown cards' keywords go back under "list" in the new order, and are kept as the
 * search page keeps them (Home finishes this screen and the page under it without finish() or a result). A screen
 * made again (rotation, dark mode) keeps the order and the shown cards as the user left them.
 */
public class CardManager extends Activity {
    /** The cards the search page has, by keyword. */
    public static final String[] KEYWORDS = {"hot_word", "top_sites"};

    public ArrayList cards = new ArrayList();
    public ArrayList cardOrder;
    public CardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_manager);
        cardOrder = getIntent().getStringArrayListExtra("list");
        if (cardOrder == null) {
            cardOrder = new ArrayList();
        }
        ArrayList shown = cardOrder;
        if (savedInstanceState != null) {
            cardOrder = savedInstanceState.getStringArrayList("order");
            shown = savedInstanceState.getStringArrayList("list");
        }
        int[] titles = {R.string.search_card_hot_word, R.string.search_card_top_sites};
        for (int i = 0; i < KEYWORDS.length; i++) {
            SearchCard card = new SearchCard();
            card.keyword = KEYWORDS[i];
            card.title = getString(titles[i]);
            card.selected = shown.contains(KEYWORDS[i]);
            cards.add(card);
        }
        Collections.sort(cards, new CardOrderComparator(this));
        adapter = new CardAdapter(this);
        RecyclerView list = findViewById(R.id.card_manager_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        new ItemTouchHelper(new CardDragCallback(this)).attachToRecyclerView(list);
    }

    /** The keywords of the cards in their order now: all of them, or only the shown ones. */
    private ArrayList<String> keywords(boolean shownOnly) {
        ArrayList<String> keywords = new ArrayList<>();
        for (Object item : cards) {
            SearchCard card = (SearchCard) item;
            if (card.selected || !shownOnly) {
                keywords.add(card.keyword);
            }
        }
        return keywords;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("order", keywords(false));
        outState.putStringArrayList("list", keywords(true));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            getSharedPreferences("search_cards", Context.MODE_PRIVATE).edit().putString("card_list", TextUtils.join(",", keywords(true))).apply();
        }
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("list", keywords(true)));
        super.finish();
    }
}
