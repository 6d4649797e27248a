/*
 * Robolectric tests checking that the clock-face picker activity decides, from what the package
 * manager reports, whether to stay open. The first test registers a content provider with the
 * shadow package manager before the activity is created. It then reads the fragment placed in the
 * content container and that fragment's toolbar title argument. The second test creates the
 * activity with no provider registered and expects it to be finishing straight away.
 */
package com.android.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;

import androidx.fragment.app.Fragment;

import com.android.customization.picker.clock.ClockFacePickerActivity;
import com.veldedor.launcher.R;

import clockface.ClockFaceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ClockFacePickerTest {

    /** With a clock-face provider on the device, the picker shows its page under the clock face title. */
    @Test
    public void pickerShowsClockFacePage() {
        ProviderInfo info = new ProviderInfo();
        // The authority is taken from the app's own resource string, so the picker finds this
        // provider under exactly the value it looks for; any other authority would leave the
        // picker in the provider-less state of the second test.
        info.authority = RuntimeEnvironment.getApplication().getString(R.string.clocks_provider_authority);
        info.packageName = "com.example.clocks";
        info.name = "com.example.clocks.ClockProvider";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addOrUpdateProvider(info);

        // setupActivity drives the whole create-start-resume sequence, so the fragment transaction
        // has run by the time the content container is queried.
        ClockFacePickerActivity activity = Robolectric.setupActivity(ClockFacePickerActivity.class);
        assertFalse(activity.isFinishing());
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        assertTrue(page instanceof ClockFaceFragment);
        // The title travels as a CharSequence fragment argument under the key
        // "ToolbarFragment.title", so it is compared with the resource text rather than read from
        // a view.
        assertEquals(activity.getString(R.string.clock_face_title),
                page.getArguments().getCharSequence("ToolbarFragment.title"));
    }

    /** Without a clock-face provider there is nothing to pick, and the picker closes at once. */
    @Test
    public void pickerClosesWithoutProvider() {
        // Only create() is run, so a finishing activity here shows the picker gives up inside
        // onCreate itself.
        ClockFacePickerActivity activity = Robolectric.buildActivity(ClockFacePickerActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
