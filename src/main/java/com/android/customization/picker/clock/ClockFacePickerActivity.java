/*
 * Hosts the clock face picker. onCreate inflates the activity layout and builds a
 * ContentProviderHolder and a ClockFacePresenter around this activity. It closes the activity when
 * the holder has no provider, no app info, or an empty item list. Otherwise it puts a
 * ClockFaceFragment into the content container and passes the localized title under the same
 * "ToolbarFragment.title" key the theme step fragments use.
 */
package com.android.customization.picker.clock;


import com.veldedor.launcher.R;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.clockface.ContentProviderHolder;

import clockface.ClockFaceFragment;
import clockface.ClockFacePresenter;
import clockface.ClockFaceView;

public class ClockFacePickerActivity extends FragmentActivity implements ClockFaceView {

    /**
     * Created in onCreate before the finish check, so it is set even on runs where the activity
     * closes at once.
     */
    public ClockFacePresenter presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clock_face_picker);

        ContentProviderHolder holder = new ContentProviderHolder(this);
        presenter = new ClockFacePresenter(this, holder);

        // Only show the picker when a provider with app info and a non-empty item list is available.
        if (holder.provider == null || !holder.hasAppInfo || (holder.allItems != null
                && holder.allItems.isEmpty())) {
            finish();
            // Without this return, the fragment would still be committed into an activity that is
            // already finishing.
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String clockFaceTitle = getString(R.string.clock_face_title);
        Fragment fragment = new ClockFaceFragment();
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putCharSequence("ToolbarFragment.title", clockFaceTitle);
        fragment.setArguments(fragmentArgs);
        transaction.replace(R.id.content_fragment, fragment);
        // commitNow runs the replace synchronously, so the fragment is attached before onCreate
        // returns.
        transaction.commitNow();
    }

}
