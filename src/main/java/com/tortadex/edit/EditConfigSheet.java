/*
 * Bottom sheet offering six edit actions, each on a text view from TextViewsBinding. A click on
 * any of them runs that action and then dismisses the sheet. Pickers are started through the host
 * activity's startActivityForResult, each with its own request code, so results reach the activity
 * rather than this fragment, and the activity tells them apart by code.
 */
package com.tortadex.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.binding.picmotion.TextViewsBinding;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.VideoSelectorActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import helper.ActivityHelper;
import task.ActivityTask;

public class EditConfigSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Set in onCreateView and read by onClick, so clicks can only be handled once the view exists.
     */
    public TextViewsBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = TextViewsBinding.inflate(inflater, container, false);
        binding.textThree.setOnClickListener(this);
        binding.textOne.setOnClickListener(this);
        binding.textTwo.setOnClickListener(this);
        binding.textFive.setOnClickListener(this);
        binding.textFour.setOnClickListener(this);
        binding.textSix.setOnClickListener(this);

        return binding.getRoot();
    }

    @Override
    public final void onClick(View view) {
        if (binding.textThree == view) {
            // The task runs only when the sheet sits on an EditActivity; on any other host this
            // entry just dismisses.
            if (getActivity() instanceof EditActivity) {
                EditActivity activity = (EditActivity) getActivity();
                ActivityHelper.run(activity, new ActivityTask(activity, 10));
            }
        } else if (binding.textOne == view) {
            // only dismisses the sheet
        } else if (binding.textTwo == view) {
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            // Multi-select image picker: up to 100 images, with select-all shown and cropping off.
            intent.putExtra("max_select_count", 100);
            intent.putExtra("extra_fixed_number", false);
            intent.putExtra("extra_show_select_all", true);
            intent.putExtra("extra_enable_crop", false);
            activity.startActivityForResult(intent, 31011);
        } else if (binding.textFive == view) {
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, VideoSelectorActivity.class);
            intent.putExtra("max_select_count", 1);
            // textFive and textSix open the same single-video picker and differ only in request
            // code, 31010 versus 31030.
            activity.startActivityForResult(intent, 31010);
        } else if (binding.textSix == view) {
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, VideoSelectorActivity.class);
            intent.putExtra("max_select_count", 1);
            activity.startActivityForResult(intent, 31030);
        } else if (binding.textFour == view) {
            // Asks the system for a document tree. getContext is cast to Activity, so the sheet
            // must be attached to an Activity here.
            Intent docTreeIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            ((Activity) getContext()).startActivityForResult(docTreeIntent, 31027);
        }
        // Dismiss runs after any picker has been started, and for every view, textOne included.
        dismiss();
    }
}
