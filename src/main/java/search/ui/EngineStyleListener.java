package search.ui;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.example.search.SearchActivity;

public final class EngineStyleListener implements RadioGroup.OnCheckedChangeListener
{
    public final SearchActivity activity;

    public EngineStyleListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        SearchActivity searchActivity = activity;
        // The prefs are reopened on every change and kept on the activity for later reads.
        searchActivity.enginePrefs = searchActivity.getSharedPreferences("engine_style", 0);
        SharedPreferences.Editor editor = searchActivity.enginePrefs.edit();

        // Each known radio id stores an engine name under "engine_style" and swaps the engine
        // icon. An unknown id commits no change.
        if(checkedId == 2131363656) {
            editor.putString("engine_style", "google");
            searchActivity.engineIcon.setImageResource(2131233184);
        }
        else if(checkedId == 2131363660) {
            editor.putString("engine_style", "bing");
            searchActivity.engineIcon.setImageResource(2131233182);
        }
        else if(checkedId == 2131363661) {
            editor.putString("engine_style", "yahoo");
            searchActivity.engineIcon.setImageResource(2131233185);
        }
        else if(checkedId == 2131363663) {
            editor.putString("engine_style", "yadex");
            searchActivity.engineIcon.setImageResource(2131233186);
        }
        else if(checkedId == 2131363664) {
            editor.putString("engine_style", "duckduckgo");
            searchActivity.engineIcon.setImageResource(2131233183);
        }
        else if(checkedId == 2131363665) {
            editor.putString("engine_style", "baidu");
            searchActivity.engineIcon.setImageResource(2131233181);
        }

        // commit blocks until written, and its result is ignored.
        editor.commit();
    }
}
