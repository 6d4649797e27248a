/*
 * Reacts to changes in the search-engine radio group. The checked button decides which engine name
 * is written under "engine_style" in the private "engine_style" preferences and which engine icon
 * the activity shows. An id that matches none of the six buttons writes nothing and changes no
 * icon, but the editor is still committed.
 */
package search.ui;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.example.search.SearchActivity;
import com.veldedor.launcher.R;
import android.content.Context;

public final class EngineStyleListener implements RadioGroup.OnCheckedChangeListener
{
    public final SearchActivity activity;

    public EngineStyleListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        SearchActivity searchActivity = activity;
        // The preferences are fetched again on every change and stored back on the activity,
        // replacing any earlier reference held there.
        searchActivity.enginePrefs = searchActivity.getSharedPreferences("engine_style", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = searchActivity.enginePrefs.edit();

        if(checkedId == R.id.engine_google) {
            editor.putString("engine_style", "google");
            searchActivity.engineIcon.setImageResource(R.drawable.search_engine_google);
        }
        else if(checkedId == R.id.engine_bing) {
            editor.putString("engine_style", "bing");
            searchActivity.engineIcon.setImageResource(R.drawable.search_engine_bing);
        }
        else if(checkedId == R.id.engine_yahoo) {
            editor.putString("engine_style", "yahoo");
            searchActivity.engineIcon.setImageResource(R.drawable.search_engine_yahoo);
        }
        else if(checkedId == R.id.engine_yandex) {
            editor.putString("engine_style", "yadex");
            searchActivity.engineIcon.setImageResource(R.drawable.search_engine_yandex);
        }
        else if(checkedId == R.id.engine_duckduckgo) {
            editor.putString("engine_style", "duckduckgo");
            searchActivity.engineIcon.setImageResource(R.drawable.search_engine_duckduckgo);
        }
        else if(checkedId == R.id.engine_baidu) {
            editor.putString("engine_style", "baidu");
            searchActivity.engineIcon.setImageResource(R.drawable.search_engine_baidu);
        }

        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        editor.commit();
    }
}
