package app.freestyle.adapter;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

/** What a free-style widget and its settings screen ask of their item adapter (FreeStyleAdapter). */
public interface GridAdapterHost {
    void setAppInfos(List list);

    int getSelectedIndex();

    int getFocusedIndex();

    int getColumnCount();

    void setCompactMode();

    void setShowLabels(boolean showLabels);

    void setItemCount(int count);

    View getItem(int index);

    int getItemCount();

    GridPoint getPoint(int index);

    void bindIcon(ImageView imageView);

    void setScale(float scale);
}
