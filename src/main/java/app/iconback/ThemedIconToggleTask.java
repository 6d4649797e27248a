/*
 * Applies a boolean in one of three ways chosen by kind. Kinds 0 and 1 set the icon-back or
 * icon-shape presenter's LiveData through a MultiCallbackHandler target. Any other kind writes the
 * themed-icon switch through a content provider and mirrors it into preferences. The target's type
 * must match the kind, since each branch casts it.
 */
package app.iconback;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import flags.FeatureFlags;
import app.theme.holder.MultiCallbackHandler;
import app.iconshape.IconShapePresenter;

public final class ThemedIconToggleTask implements Runnable {
    public final Object target;
    public final boolean enabled;
    public final int kind;

    public ThemedIconToggleTask(Object target, boolean enabled, int kind) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MutableLiveData liveData = ((IconBackSectionPresenter)((MultiCallbackHandler)this.target).target)
                        .stateHolder.getLiveData();
                liveData.setValue(this.enabled);
                break;
            }
            case 1: {
                IconShapePresenter shapePresenter = (IconShapePresenter)((MultiCallbackHandler)this.target).target;
                MutableLiveData liveData = shapePresenter.viewModel.getLiveData();
                liveData.setValue(this.enabled);
                break;
            }
            default: {
                FeatureFlags helper = (FeatureFlags) this.target;
                ContentValues values = new ContentValues();
                boolean enabled = this.enabled;
                // The provider row is updated first, and the preference is written only when
                // exactly one row changed, so a rejected update leaves the preference as it was.
                // apply writes the preference asynchronously.
                values.put("boolean_value", enabled);
                Uri toggleUri = helper.providerHelper.buildUri("icon_themed");
                ContentResolver resolver = helper.resolver;
                int updateCount = resolver.update(toggleUri, values, null, null);
                if (updateCount == 1) {
                    helper.preferences
                            .edit()
                            .putBoolean("themepicker_themed_icon_enabled", enabled)
                            .apply();
                }
            }
        }
    }
}
