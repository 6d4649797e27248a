package app.customization.settings;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lib.request.Request;

import java.util.ArrayList;

import app.picker2.CacheViewModel;

/**
 * Receives the themed icon marks (IconMarkBean nodes) that the picker page asks the server for
 * (PermissionFragment): the cached list and then a newer one become the value of the page's
 * CacheViewModel, which the icon back and decoration sections observe.
 */
public final class HideAppsChangeTask implements Request.Callback {
    public final CacheViewModel cacheViewModel;

    public HideAppsChangeTask(CacheViewModel cacheViewModel) {
        this.cacheViewModel = cacheViewModel;
    }

    @Override
    public void onResult(ArrayList nodes) {
        ((MutableLiveData) cacheViewModel.lazyValue.getValue()).postValue(nodes);
    }

    @Override
    public void onUpgrade(ArrayList nodes) {
        ((MutableLiveData) cacheViewModel.lazyValue.getValue()).postValue(nodes);
    }

    @Override
    public void onFail(Throwable t) {
        Log.w("HideAppsChangeTask", "themed icon marks not loaded", t);
    }
}
