package com.tortadex.edit;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.veldedor.launcher.R;

import java.util.ArrayList;

/**
 * The DIY live wallpaper editor. app.dispatch.ActionClickListener (case 2) shows EditConfigSheet
 * over it, and the sheet's pickers answer here by request code (31011 images, 31010/31030 video,
 * 31027 folder). Its layers, preview and result handling live in files out of the build.
 */
public class EditActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_edit);
    }

    /** The wallpaper's layers (JalraRoItems) in drawing order, and whether one changed since the last save. */
    public final ArrayList items = new ArrayList();
    public boolean modified;
    /** The view kept hidden until the editor is ready; DispatchRunnable3 kind 7 shows it. Set by the editor's out-of-build code. */
    public View delayedView;
    /** The spinner shown while the editor loads; TaskRunnable kind 8 hides it. Set by the editor's out-of-build code. */
    public View progressView;
    /** The live-effect panel; MultiEventReceiver kind 1 puts a changed effect into its current slot. */
    public EffectContainerView effectContainerView;

    /** The wallpaper's layers become the given ones, in that order (a picked photo's new layer list). */
    public void updateItems(ArrayList newItems) {
        ArrayList layers = new ArrayList(newItems);
        items.clear();
        items.addAll(layers);
    }
}
