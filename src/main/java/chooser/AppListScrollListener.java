package chooser;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.view.RulerView;

import java.util.Map;

/**
 * Keeps the app chooser's letter ruler on the section of the first app in sight: the letter whose
 * section starts last at or before it ("1", the chosen apps, at the top).
 */
public final class AppListScrollListener extends RecyclerView.OnScrollListener {
    public final ChoseAppsActivity activity;

    public AppListScrollListener(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        String letter = null;
        int start = -1;
        for (Object item : activity.sectionIndex.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            int position = (Integer) entry.getValue();
            if (position <= first && position > start) {
                start = position;
                letter = (String) entry.getKey();
            }
        }
        RulerView ruler = activity.rulerView;
        int index = letter == null ? -1 : ruler.indexText.indexOf(letter);
        if (index != ruler.currentIndex) {
            ruler.previousIndex = ruler.currentIndex;
            ruler.currentIndex = index;
            ruler.invalidate();
        }
    }
}
