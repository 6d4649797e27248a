package sections;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import java.util.List;

import app.grid.GridOptionsManager;
import app.picker2.SectionController;
import app.picker2.SectionNavigator;
import app.task.SectionClickListener;

import com.android.customization.model.grid.GridOption;
import com.android.customization.picker.grid.GridSectionView;
import com.android.wallpaper.picker.SectionView;
import com.veldedor.launcher.R;

/**
 * The customization picker's app grid section (SectionControllerFactory lists it after the dark mode
 * section): a row titled "App grid" naming the grid in use; a tap opens the grid screen
 * (SectionClickListener kind 5: the navigator shows a GridFragment).
 */
public final class GridSectionController implements SectionController {
    public final GridOptionsManager optionsManager;
    public final SectionNavigator navigator;

    public GridSectionController(GridOptionsManager optionsManager, SectionNavigator navigator) {
        this.optionsManager = optionsManager;
        this.navigator = navigator;
    }

    /** Only when the home activity names a grid provider (GridOptionsManager.findAuthority). */
    @Override
    public boolean isAvailable(Context context) {
        return optionsManager.provider.authority != null;
    }

    @Override
    public SectionView createSectionView(Context context) {
        GridSectionView sectionView = (GridSectionView) LayoutInflater.from(context).inflate(R.layout.grid_section_view, null);
        TextView description = sectionView.findViewById(R.id.grid_section_description);
        sectionView.setOnClickListener(new SectionClickListener(this, 5));
        // The provider is read afresh on the grid executor (a grid applied since the last read is the
        // one in use); the option in use is named once it is known.
        GridOptionsManager.executor.submit(() -> {
            List<GridOption> options = optionsManager.fetch(true);
            String current = null;
            if (options != null) {
                for (GridOption option : options) {
                    if (option.b) {
                        current = option.name;
                    }
                }
            }
            final String name = current;
            description.post(() -> description.setText(name));
        });
        return sectionView;
    }

    @Override
    public void onBind() {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void release() {
    }
}
