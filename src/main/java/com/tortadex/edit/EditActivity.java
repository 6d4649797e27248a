package com.tortadex.edit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.veldedor.launcher.R;

/**
 * The DIY live wallpaper editor. Its add button (routed through app.dispatch.ActionClickListener,
 * case 2) shows EditConfigSheet, whose pickers return here by request code.
 */
public class EditActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_edit);
    }
}
