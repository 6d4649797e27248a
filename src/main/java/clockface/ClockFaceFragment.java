package clockface;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The clock face picker's page; it shows the title the activity hands it ("ToolbarFragment.title").
 */
public class ClockFaceFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setText(getArguments() != null ? getArguments().getCharSequence("ToolbarFragment.title") : null);
        return title;
    }
}
