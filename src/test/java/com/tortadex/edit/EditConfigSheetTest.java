/*
 * Robolectric test of the editor's config sheet. It shows the sheet over a real EditActivity and
 * clicks its images entry. It checks that the gallery picker starts for result with request code
 * 31011, a limit of 100 and crop off, and that the sheet is dismissed. It then shows a fresh sheet
 * and checks that the folder entry starts the system document-tree picker with request code 31027.
 */
package com.tortadex.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.gallery.imageselector.ImageSelectorActivity;
import com.veldedor.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EditConfigSheetTest {

    /**
     * show() only queues a transaction; executePendingTransactions runs it now, so the dialog
     * exists when the caller looks it up.
     */
    private static EditConfigSheet show(FragmentActivity activity) {
        // as app.dispatch.ActionClickListener case 2 shows it over the editor
        EditConfigSheet sheet = new EditConfigSheet();
        sheet.show(activity.getSupportFragmentManager(), "bottomCfg");
        activity.getSupportFragmentManager().executePendingTransactions();
        return sheet;
    }

    @Test
    public void imagesOpenTheGalleryPickerForResultAndCloseTheSheet() {
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        EditConfigSheet sheet = show(activity);
        // getDialog() is non-null here only because show() ran the transaction synchronously.
        sheet.getDialog().findViewById(R.id.cfg_images).performClick();
        // Idling the main looper runs work the click posted, so the start and the dismissal are
        // done before the checks.
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), started.intent.getComponent().getClassName());
        // The editor can tell this result apart from the folder picker's by its code, 31011
        // against 31027.
        assertEquals(31011, started.requestCode);
        assertEquals(100, started.intent.getIntExtra("max_select_count", 0));
        assertFalse(started.intent.getBooleanExtra("extra_enable_crop", true));
        // The tag no longer resolves to a fragment, so the click dismissed the sheet.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("bottomCfg"));

        // A new sheet is shown because the first one was dismissed by the images click.
        show(activity).getDialog().findViewById(R.id.cfg_folder).performClick();
        ShadowLooper.idleMainLooper();
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, started.intent.getAction());
        assertEquals(31027, started.requestCode);
    }

    public static class HostActivity extends FragmentActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so AppCompat views inflated afterwards find
            // their attributes.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }
}
