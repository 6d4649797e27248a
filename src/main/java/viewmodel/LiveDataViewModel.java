package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds one raw-typed LiveData that lives as long as this ViewModel.
 */
public final class LiveDataViewModel extends ViewModel {
    public final MutableLiveData liveData = new MutableLiveData<>();

}
