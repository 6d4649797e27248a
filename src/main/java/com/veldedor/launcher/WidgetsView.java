package com.veldedor.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldedor.launcher.widget.PendingAddWidgetInfo;

/**
 * The widget list of edit mode (Launcher.mWidgetsView, in the edit bar): one preview per launcher widget
 * (LauncherKKWidgetHost.getKKWidgetInfo). A long press on one drags it; dropped on a page, Workspace$19 adds it.
 */
public class WidgetsView extends HorizontalScrollView implements DragSource, View.OnLongClickListener {
    private Launcher mLauncher;

    public WidgetsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lists the widgets, each entry tagged with the PendingAddWidgetInfo that its drag drops. */
    void setup(Launcher launcher) {
        mLauncher = launcher;
        LinearLayout list = findViewById(R.id.widgets_list);
        for (ItemInfo item : LauncherKKWidgetHost.getKKWidgetInfo()) {
            LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) item;
            ImageView entry = new ImageView(launcher);
            entry.setImageResource(LauncherKKWidgetHost.getPreviewImage(info));
            entry.setAdjustViewBounds(true);
            entry.setTag(new PendingAddWidgetInfo(info));
            entry.setOnLongClickListener(this);
            list.addView(entry, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mLauncher.getDragController().isDragging()) {
            return false;
        }
        mLauncher.getDragController().startDrag(v, this, v.getTag());
        return true;
    }

    @Override
    public void onDropCompleted(View target, DropTarget$DragObject d, boolean isFlingToDelete, boolean success) {
    }
}
