/*
 * RecyclerView row holder for the wallpaper gallery. A tap makes its row the only selected entry
 * in the activity's list and refreshes the rows that changed. It then looks for the row's
 * background picture under the external files directory. An existing file is posted straight to
 * gdxApplication inside a MultiTaskRunnable. Otherwise the loading view is shown, and a request
 * chain built from com.bumptech.glide classes with a numbered URL is handed a Registry that holds
 * the handler and the local path.
 */
package app.gallery;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.MultiTaskRunnable;
import app.theme.holder.MultiCallbackHandler;
import com.bumptech.glide.u_2;
import com.tcg.libgdxwallpaper.MainActivity;
import com.tcg.libgdxwallpaper.R;

import java.io.File;

public final class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView checkmark;
    public final MainActivity activity;
    public final MultiCallbackHandler host;
    public final ImageView thumbnail;

    public GalleryViewHolder(MainActivity activity, View itemView, MultiCallbackHandler host) {
        super(itemView);
        this.activity = activity;
        this.host = host;
        itemView.setOnClickListener(this);
        this.thumbnail = itemView.findViewById(R.id.thumbnail);
        this.checkmark = itemView.findViewById(R.id.checkmark);
    }

    @Override
    public final void onClick(View itemView) {
        // A holder built without a handler ignores taps.
        MultiCallbackHandler callbackHandler = this.host;
        if (callbackHandler != null) {
            MainActivity mainActivity = this.activity;
            ((GalleryItem) mainActivity.galleryItems.get(getAdapterPosition())).selected = true;
            // Clears every other selected row, notifying only the rows whose state changed.
            for (int i = 0; i < mainActivity.galleryItems.size(); i++) {
                if (i != getAdapterPosition() && ((GalleryItem) mainActivity.galleryItems.get(i)).selected) {
                    ((GalleryItem) mainActivity.galleryItems.get(i)).selected = false;
                    mainActivity.galleryAdapter.notifyItemChanged(i);
                }
            }
            // The tapped row is always refreshed, even if it was already selected.
            mainActivity.galleryAdapter.notifyItemChanged(getAdapterPosition());
            int position = getAdapterPosition();
            b2.g callbackExecutor = b2.i.a;
            // The handler's target supplies the storage directory, the loading view and the libGDX
            // application.
            MainActivity targetActivity = (MainActivity) callbackHandler.target;
            String backgroundDir = targetActivity.getExternalFilesDir(null) + "/liveWallpaper/background/";
            StringBuilder picNameBuilder = android.support.v4.media.a_2.t(backgroundDir, "pic_bg");
            // Numbers are one-based: position 0 uses 1 in both the file name and the URL.
            int picNum = position + 1;
            String picName = picNameBuilder.append(picNum).append(".jpg").toString();
            File albumStorageDir = new File(backgroundDir);
            // The background directory is created when absent, before the picture file is looked
            // for.
            if (!albumStorageDir.exists()) {
                albumStorageDir.mkdirs();
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;

            // The picture is downloaded unless it was found locally
            boolean pictureExists = false;
            try {
                if (new File(picName).exists()) {
                    Log.e("rin", "onItemClick: 图片存在");
                    pictureExists = true;
                } else {
                    Log.e("rin", "onItemClick: 图片不存在");
                }
            } catch (Exception e) {
                Log.e("rin", "onItemClick: 报错" + e.toString());
            } finally {
                if (!pictureExists) {
                    targetActivity.loadingView.setVisibility(android.view.View.VISIBLE);
                    String url = "https://wallpaper-assets.example/res/livewp_firework/pic" + picNum + ".jpg";
                    u_2 path = com.bumptech.glide.c_2.d(targetActivity).g(targetActivity).j(url);
                    // The Registry gets the handler and the local picture path.
                    Registry target = new Registry(callbackHandler, picName);
                    path.M(target, null, path, callbackExecutor);
                }
            }
            // The runnable is posted here only when the file already existed.
            if (pictureExists) {
                targetActivity.gdxApplication.postRunnable(new MultiTaskRunnable(callbackHandler, picName, 6, false));
            }
        }
    }
}
