package app.grid;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.android.customization.model.grid.GridOption;

/**
 * Keeps the grid picker's state across recreation: the selected option under "selected_option" and the bottom bar's
 * visibility under "bottom_action_bar_visible".
 */
public class GridViewModel extends ViewModel {
    public final SavedStateHandle savedState;

    public GridViewModel(SavedStateHandle savedState) {
        this.savedState = savedState;
    }

    /** Null until an option has been stored. */
    public GridOption getSelectedOption() {
        return (GridOption) savedState.get("selected_option");
    }
}
