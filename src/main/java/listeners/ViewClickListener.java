package listeners;

import android.view.View;

import com.veldedor.widget.flip.FlipWidgetConfigAdapter;
import com.veldedor.widget.flip.FlipWidgetConfigBottomSheet;

/**
 * Click router of the flip widget's config sheet. Its one kind, 3, is the trailing "add" tile of
 * FlipWidgetConfigAdapter: it opens the sheet's widget list, from which a widget is picked.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            FlipWidgetConfigBottomSheet.invokeShowWidgetContainer(((FlipWidgetConfigAdapter) target).sheet);
        }
    }
}
