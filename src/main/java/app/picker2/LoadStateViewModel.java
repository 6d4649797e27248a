/*
 * Holds a load state as live data starting at UNKNOWN, plus a pendingCount integer that starts at
 * zero.
 */
package app.picker2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class LoadStateViewModel extends ViewModel {
   public int pendingCount;
   public final MutableLiveData state = new MutableLiveData();

   public LoadStateViewModel() {
      this.state.setValue(LoadState.UNKNOWN);
   }
}
