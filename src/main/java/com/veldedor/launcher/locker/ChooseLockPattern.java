package com.veldedor.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldedor.launcher.R;
import com.veldedor.launcher.setting.data.SettingData;

/**
 * Sets a lock pattern: drawn once, then again to confirm. Request 1107 sets the app lock's
 * pattern; every other request sets the common pattern that guards the hidden apps.
 */
public class ChooseLockPattern extends Activity implements LockPatternView.OnPatternListener {
    static final String EXTRA_REQUEST_CODE = "request_code";
    /** A pattern crosses at least this many dots. */
    public static final int MIN_PATTERN_CELLS = 4;

    private LockPatternView mPatternView;
    private TextView mHeader;
    private String mFirstPattern;
    private int mRequestCode;

    public static void startChooseLockActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChooseLockPattern.class);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);
        mHeader = new TextView(this);
        mPatternView = new LockPatternView(this);
        setContentView(patternLayout(this, mHeader, mPatternView));
        mHeader.setText(R.string.lockpattern_recording_intro_header);
        mPatternView.setOnPatternListener(this);
        // made again (turned, dark theme switched) after the first drawing: the next one confirms it
        mFirstPattern = savedInstanceState == null ? null : savedInstanceState.getString("first_pattern");
        if (mFirstPattern != null) {
            mHeader.setText(R.string.lockpattern_need_to_confirm);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("first_pattern", mFirstPattern);
    }

    /** The header above a square pattern grid, on a dark page; the unlock screen shares it. */
    static LinearLayout patternLayout(Activity activity, TextView header, LockPatternView patternView) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(0xFF263238);
        header.setTextColor(0xFFFFFFFF);
        header.setTextSize(18);
        header.setGravity(Gravity.CENTER);
        // the header and grid take 4/5 of the height at most, so turned (landscape) the grid's last row is on screen
        int side = Math.min(activity.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                activity.getResources().getDisplayMetrics().heightPixels * 3 / 5);
        layout.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, side / 3));
        layout.addView(patternView, new LinearLayout.LayoutParams(side, side));
        return layout;
    }

    @Override
    public void onPatternDetected(String pattern) {
        mPatternView.clearPattern();
        if (mFirstPattern == null) {
            if (pattern.length() < MIN_PATTERN_CELLS) {
                mHeader.setText(getString(R.string.lockpattern_recording_incorrect_too_short, MIN_PATTERN_CELLS));
                return;
            }
            mFirstPattern = pattern;
            mHeader.setText(R.string.lockpattern_need_to_confirm);
        } else if (mFirstPattern.equals(pattern)) {
            if (mRequestCode == 1107) {
                SettingData.setAppLockUnlockPattern(this, pattern);
            } else {
                SettingData.setCommonChangeUnlockPattern(this, pattern);
            }
            setResult(RESULT_OK);
            finish();
        } else {
            mFirstPattern = null;
            mHeader.setText(R.string.lockpattern_need_to_unlock_wrong);
        }
    }
}
