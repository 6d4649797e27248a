/*
 * Shows the pattern grid under a prompt and checks each completed pattern against a stored one,
 * picked by the request code that startUnlockActivity passes in. On a match it opens the next
 * screen for that code, then starts any extra intent, and finishes with RESULT_OK. On a mismatch
 * it only changes the prompt and stays open for another try.
 */
package com.veldedor.launcher.locker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veldedor.launcher.R;
import com.veldedor.launcher.hide.HideAppsShowActivity;
import com.veldedor.launcher.setting.data.SettingData;

/**
 * Asks for the stored pattern before what the request guards: 1101 opens the hidden apps, 1102
 * and 1107 go on to set a new common or app-lock pattern. A wrong pattern keeps it shut.
 */
public class UnlockPatternActivity extends Activity implements LockPatternView.OnPatternListener {
    static final String EXTRA_INTENT = "intent";

    private LockPatternView mPatternView;
    private TextView mHeader;
    private int mRequestCode;

    /** intent is an app to open once unlocked, or null; the component is not read. */
    public static void startUnlockActivity(Activity activity, ComponentName component, Intent intent, int requestCode) {
        Intent unlock = new Intent(activity, UnlockPatternActivity.class);
        // The code travels twice: as an extra, which onCreate reads to choose the stored pattern
        // and the next step, and as the request code that the caller's onActivityResult sees.
        unlock.putExtra(ChooseLockPattern.EXTRA_REQUEST_CODE, requestCode);
        unlock.putExtra(EXTRA_INTENT, intent);
        activity.startActivityForResult(unlock, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the extra is missing; that code is checked against the common
        // pattern and opens no next screen.
        mRequestCode = getIntent().getIntExtra(ChooseLockPattern.EXTRA_REQUEST_CODE, 0);
        mHeader = new TextView(this);
        mPatternView = new LockPatternView(this);
        setContentView(ChooseLockPattern.patternLayout(this, mHeader, mPatternView));
        mHeader.setText(R.string.lockpattern_need_to_unlock);
        mPatternView.setOnPatternListener(this);
    }

    @Override
    public void onPatternDetected(String pattern) {
        // Cleared first, on both outcomes, so the next try starts on an empty grid.
        mPatternView.clearPattern();
        String stored = mRequestCode == 1107 ? SettingData.getAppLockUnlockPattern(this) : SettingData.getCommonChangeUnlockPattern(this);
        if (!pattern.equals(stored)) {
            mHeader.setText(R.string.lockpattern_need_to_unlock_wrong);
            return;
        }
        if (mRequestCode == 1101) {
            HideAppsShowActivity.startActivity(this, 1001);
        } else if (mRequestCode == 1102 || mRequestCode == 1107) {
            ChooseLockPattern.startChooseLockActivity(this, mRequestCode);
        }
        // Null when startUnlockActivity was given no intent to open.
        Intent app = getIntent().getParcelableExtra(EXTRA_INTENT);
        if (app != null) {
            startActivity(app);
        }
        // Leaving by back after wrong tries sets no result here, so the caller gets the default
        // RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }
}
