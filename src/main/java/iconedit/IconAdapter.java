/*
 * Each tile shows a drawable id from iconPickerState, and a tap on an icon tile makes that
 * drawable the editor's icon. The adapter keeps no state of its own: item count, selected
 * position, the highlight colour and the resulting bitmaps all live on the EditInfoActivity it is
 * given. A pick writes the bitmap into the activity, moves selectedPosition and redraws the grid
 * so the highlight follows.
 */
package iconedit;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.flags.DeviceFlags;

import com.welrovan.editlib.EditInfoActivity;

/**
 * The icon editor's grid over iconPickerState.items (drawable ids). The first entry opens the
 * photo picker (its answer comes back through pickMediaLauncher to loadIcon); any other entry
 * becomes the new icon and is marked as chosen.
 */
public final class IconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final EditInfoActivity activity;

    public IconAdapter(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.iconPickerState.items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // Tile side is a quarter of the parent's width, giving four per row; before the parent is
        // measured (width 0) it falls back to 72 dp, e.g. 144 px at density 2.0, with padding a
        // sixth of that, 24 px.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 4
                : (int) (72 * parent.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        int pad = size / 6;
        image.setPadding(pad, pad, pad, pad);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        image.setImageResource((Integer) activity.iconPickerState.items.get(position));
        image.setBackgroundColor(position == activity.iconPickerState.selectedPosition
                ? activity.colors[0] : Color.TRANSPARENT);
        // The position is read when the click happens, not at bind time, so a row that has moved
        // reports its current place.
        image.setOnClickListener(v -> onItemClick(holder.getBindingAdapterPosition()));
    }

    public void onItemClick(int position) {
        // NO_POSITION (-1), for a row no longer bound, is ignored.
        if (position < 0) {
            return;
        }
        if (position == 0) {
            activity.pickMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(activity,
                (Integer) activity.iconPickerState.items.get(position));
        // An id that resolves to no drawable leaves the icon and selection unchanged.
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = DeviceFlags.toIconBitmap(drawable, activity);
        activity.currentBitmap = bitmap;
        activity.previewBitmap = bitmap;
        activity.iconView.setImageBitmap(bitmap);
        activity.iconChanged = true;
        if (activity.resetCheckBox.isChecked()) {
            activity.resetCheckBox.setChecked(false);
        }
        activity.iconPickerState.selectedPosition = position;
        // The whole list is refreshed because both the previously and newly selected tiles change
        // background.
        notifyDataSetChanged();
    }
}
