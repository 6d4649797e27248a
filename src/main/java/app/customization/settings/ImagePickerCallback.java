/*
 * Wraps another PickerCallback. Toggles pass straight through, and a launch first notifies the
 * wrapped callback and then opens the system image picker from the host's fragment.
 */
package app.customization.settings;

import android.content.Intent;

public final class ImagePickerCallback implements PickerCallback {
    public final ImagePickerHost host;
    public final PickerCallback callback;

    public ImagePickerCallback(ImagePickerHost imagePickerHost, PickerCallback pickerCallback) {
        host = imagePickerHost;
        callback = pickerCallback;
    }

    @Override
    public final void onToggle(boolean z) {
        callback.onToggle(z);
    }

    @Override
    public final void launchImagePicker() {
        callback.launchImagePicker();
        final ImagePickerHost host = this.host;
        final Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        // The chosen image comes back through that fragment's onActivityResult with request code
        // 0.
        host.fragment.startActivityForResult(intent, 0);
    }
}
