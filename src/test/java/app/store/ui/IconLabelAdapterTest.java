package app.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The adapter inflates its row by the pinned layout id 0x7f0d0309 from the resources apk. */
@RunWith(RobolectricTestRunner.class)
public class IconLabelAdapterTest {

    @Test
    public void rowShowsIconAndLabelFromPinnedLayout() {
        Context context = RuntimeEnvironment.getApplication();
        IconLabelAdapter adapter = new IconLabelAdapter();
        adapter.inflater = LayoutInflater.from(context);
        adapter.iconResIds = new int[] {android.R.drawable.ic_menu_add, android.R.drawable.ic_menu_delete};
        adapter.labels = new String[] {"Add", "Delete"};

        View row = adapter.getView(1, null, new FrameLayout(context));

        assertEquals("Delete", ((TextView) row.findViewById(2131364282)).getText().toString());
        assertNotNull(row.findViewById(2131364283));
        assertEquals("Delete", row.getTag());
        assertSame(row, adapter.getView(1, row, null));
        assertEquals(2, adapter.getCount());
    }
}
