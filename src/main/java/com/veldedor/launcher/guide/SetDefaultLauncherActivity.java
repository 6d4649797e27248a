/*
 * Guide screen that prompts the user to set the default launcher. Taps on the root view go to a
 * ShapeClickListener2, and taps on the go button go to a ClickRouter; each is built with this
 * activity and its own integer code. A ripple animation starts in onCreate and is released in
 * onDestroy.
 */
package com.veldedor.launcher.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.shape.preview.ShapeClickListener2;

import app.task.callbacks.ClickRouter;

import com.veldedor.launcher.R;
import com.veldedor.launcher.RippleAnimView;

public class SetDefaultLauncherActivity extends Activity {

    private TextView goButton;
    private RippleAnimView rippleAnimView;

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_default_launcher_guide_activity);
        View container = findViewById(R.id.root_view);
        container.setOnClickListener(new ShapeClickListener2(this,2));
        goButton = findViewById(R.id.btn_go);
        rippleAnimView = findViewById(R.id.ripple);
        goButton.setOnClickListener(new ClickRouter(this,15));
        rippleAnimView.startAnim();
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        // Releases the ripple animation started in onCreate; this runs after super.onDestroy,
        // while the view reference is still held.
        rippleAnimView.destroy();
    }

    public static final int DEFAULT_INDEX = 0;
}
