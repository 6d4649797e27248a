/*
 * Handles a tap on a whole option row when multi-select is off. Tapping a new option makes it the
 * only choice and saves it. Tapping the current choice clears it and saves a single blank option
 * instead. Afterwards, the page of the old choice and the tapped row's page are redrawn.
 */
package app.iconback;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.callbacks.ProgressCallback;
import app.customization.settings.PermissionFragment;

import com.android.customization.model.iconback.IconBackOption;

import java.util.ArrayList;

public final class SingleOptionClickListener implements View.OnClickListener {

    public final IconBackPagerAdapter presenter;
    public final IconBackOption option;

    public SingleOptionClickListener(IconBackPagerAdapter adapter, IconBackOption option, int pos) {
        this.presenter = adapter;
        this.option = option;
        this.position = pos;
    }

    public final int position;

    @Override
    public final void onClick(View view) {
        IconBackPagerAdapter adapter = this.presenter;

        IconBackSectionPresenter presenter = adapter.presenter;
        IconBackOption selected = presenter.selectedOption;
        // Found before selectedOption changes. With no earlier choice the index is -1, and -1 /
        // itemsPerPage is 0 in Java, so page 0 is refreshed.
        int index = selected != null ? presenter.allOptions.indexOf(selected) : -1;

        selected = presenter.selectedOption;

        ArrayList selectedOptions = presenter.selectedOptions;
        IconBackOption option = this.option;

        Activity ui = presenter.activity;
        // Compared by reference, so only the same object as selectedOption counts as tapping the
        // current choice.
        boolean deselect = selected == option;
        if (!deselect) {
            presenter.selectedOption = option;
            selectedOptions.clear();
            selectedOptions.add(option);
            PermissionFragment.showIconEditSheet(((AppCompatActivity)ui).getSupportFragmentManager(), 3, presenter.optionHelper);
            IconBackSectionPresenter.applySelection(presenter);
        } else {
            presenter.selectedOption = null;
            selectedOptions.clear();

            ArrayList temp = new ArrayList();
            // Clearing saves a list with one blank-named option rather than an empty array.
            IconBackOption noOption = new IconBackOption("");
            temp.add(noOption);

            ProgressCallback onComplete = new ProgressCallback(presenter, 11);
            IconBackRepository repository = presenter.repository;
            repository.saveOptions(temp, onComplete);
        }

        adapter.notifyItemChanged(index / presenter.itemsPerPage);
        // position is the page index passed in by the adapter, so this redraws the tapped row's
        // page.
        adapter.notifyItemChanged(this.position);
    }
}
