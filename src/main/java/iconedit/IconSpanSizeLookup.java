package iconedit;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welrovan.editlib.EditInfoActivity;

/** The icon editor's grid: every entry, the three fixed ones and the icons, takes one of the four columns. */
public final class IconSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final EditInfoActivity activity;

    public IconSpanSizeLookup(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
