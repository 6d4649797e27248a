/*
 * Invisible relay that opens the system document picker for a single image and forwards the
 * result. When an image URI comes back it starts CropPhotoActivity with that URI and the same
 * widget_id; every outcome reaching onActivityResult finishes it.
 */
package com.veldedor.widget.rahmen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

public class SelectPhotoHideActivity extends Activity {
    public final int requestCode = 1;
    public int widgetId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgetId = getIntent().getIntExtra("widget_id", 0);
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or unrelated results go to super and still finish below, with nothing started.
        if ((requestCode == this.requestCode) && (resultCode == RESULT_OK)) {
            // An OK result with no URI ends here without opening the crop screen.
            if ((data == null) || (data.getData() == null)) {
                finish();
                return;
            }

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, CropPhotoActivity.class));
            intent.setData(data.getData());

            // Key must match the one CropPhotoActivity reads.
            intent.putExtra("widget_id", widgetId);
            startActivity(intent);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        finish();
    }
    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
