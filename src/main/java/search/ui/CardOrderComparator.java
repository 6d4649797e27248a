/*
 * Orders SearchCard objects by the position of their keywords in the manager's cardOrder list,
 * with earlier positions first.
 */
package search.ui;

import com.example.search.CardManager;

import java.util.Comparator;

public final class CardOrderComparator implements Comparator
{
    public final CardManager manager;

    public CardOrderComparator(CardManager manager) {
        this.manager = manager;
    }

    @Override
    public final int compare(Object first, Object second) {
        SearchCard firstCard = (SearchCard)first;
        SearchCard secondCard = (SearchCard)second;
        int firstIndex = manager.cardOrder.indexOf(firstCard.keyword);
        int secondIndex = manager.cardOrder.indexOf(secondCard.keyword);
        // A keyword missing from cardOrder has index -1, and the flipped subtraction sorts it
        // last: first -1 and second 3 give 4, so the first card goes after the second.
        if(firstIndex < 0 || secondIndex < 0) {
            firstIndex = secondIndex - firstIndex;
        }
        else {
            firstIndex -= secondIndex;
        }

        return firstIndex;
    }
}
