/*
 * Binds the card list held by a CardManager to RecyclerView rows, one row per entry in
 * manager.cards, so the item count always follows that list's size. Each bound row shows the
 * card's title in a grey tone and a selected or unselected icon. The icon gets a click listener
 * that carries this adapter, the card, the code 2 and the holder.
 */
package search.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ItemClickListener;

import com.example.search.CardManager;
import com.veldedor.launcher.R;

public final class CardAdapter extends RecyclerView.Adapter
{
    public final CardManager manager;

    public CardAdapter(CardManager manager) {
        this.manager = manager;
    }

    @Override
    public final int getItemCount() {
        return this.manager.cards.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder cardHolder = (CardViewHolder)holder;
        SearchCard card = (SearchCard)this.manager.cards.get(position);
        cardHolder.titleView.setText(card.title);
        // Selected cards keep this darker grey, while unselected ones switch to a lighter grey and
        // the unselected icon.
        int color = Color.parseColor("#ff666666");
        if(!card.selected) {
            color = Color.parseColor("#ffcccccc");
            cardHolder.iconView.setImageResource(R.drawable.search_card_unselected);
            cardHolder.titleView.setTextColor(color);
        }
        else {
            cardHolder.iconView.setImageResource(R.drawable.search_card_selected);
            cardHolder.titleView.setTextColor(color);
        }

        // Setting the listener on every bind replaces any listener left from a card this recycled
        // holder showed before.
        cardHolder.iconView.setOnClickListener(new ItemClickListener(this, card, 2, cardHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = androidx.core.graphics.b_2.i(parent, R.layout.card_manager_item, parent, false);
        CardViewHolder cardHolder = new CardViewHolder(view);
        cardHolder.titleView = view.findViewById(R.id.card_title);
        cardHolder.iconView = view.findViewById(R.id.card_select_icon);
        view.findViewById(R.id.card_drag_handle);
        return cardHolder;
    }
}
