/*
 * Ripple completion callback for the foot menu's share item, attached in
 * FootMenuPreference.initView; when the ripple finishes, it hands the preference's context to
 * UIUtil.shareApp.
 */
package com.veldedor.launcher.setting.sub;

import com.veldedor.launcher.util.UIUtil;
import ripple.OnCompleteListener;

final class ShareListener implements OnCompleteListener{
    final FootMenuPreference footMenuPreference;

    @Override
    public final void onComplete() {
        UIUtil.shareApp(footMenuPreference.getContext());
    }

    public ShareListener(FootMenuPreference footMenuPreference) {
        this.footMenuPreference = footMenuPreference;
    }
}
