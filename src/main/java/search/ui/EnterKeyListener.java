/*
 * Starts a search on the activity when the Enter key goes down in the watched view. Returning
 * false in every case lets the view still handle the key itself, including the later key-up.
 */
package search.ui;

import android.view.KeyEvent;
import android.view.View;

import com.example.search.SearchActivity;

public final class EnterKeyListener implements View.OnKeyListener
{
    public final SearchActivity activity;

    public EnterKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.performSearch();
        }

        return false;
    }
}
