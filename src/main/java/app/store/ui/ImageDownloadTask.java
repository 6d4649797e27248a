/*
 * Downloads one image in the background, decodes it to a Bitmap and saves it as a PNG through
 * ActivityTracker, naming the file after the URL's last path segment. If the stream cannot be
 * opened, a toast is posted to the main thread and the result is null. onPostExecute puts the
 * resulting bitmap into the ImageView held by imageRef, but only while that reference is set and
 * still alive.
 */
package app.store.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrovan.theme.R;

import app.imaging.support.ActivityTracker;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

public final class ImageDownloadTask extends AsyncTask {

    public final DownloadHost host;
    public WeakReference imageRef;

     public ImageDownloadTask(DownloadHost host) {
        this.host = host;
     }

    @Override
    public final Object doInBackground(Object[] objects) {
        Object o;
       // execute must be given String arguments, because the array is cast to String[]; only the
       // first one is used.
       String[] url = (String[]) objects;
        final Context context =host.context;
        Uri tempUri = Uri.parse(url[0]);
        // Only the exact scheme "http" is downloaded; "https" and every other scheme return null
        // without touching the network.
        if (tempUri.getScheme().equals("http")) {
            // Use the last path segment without its extension as the file name
            String tempName = tempUri.getPath();
            // Example: for the path "/img/abc.jpg", nameStart is 5 and dot is 8, so the file is
            // saved as "abc.png". A path with no dot, such as "/img/abc", keeps the whole path,
            // giving "/img/abc.png".
            int dot = tempName.lastIndexOf(".");
            int nameStart = tempName.lastIndexOf("/") + 1;
            if (nameStart <= dot) {
                tempName = tempName.substring(nameStart, dot);
            }
            InputStream inputStream = null;
            HttpURLConnection httpURLConnection = null;
            Bitmap bitmap = null;
            try {
                Pair pair = ActivityTracker.openStream(context, tempUri);
                inputStream = (InputStream) pair.first;
                httpURLConnection = (HttpURLConnection) pair.second;
                bitmap = BitmapFactory.decodeStream(inputStream);
               ActivityTracker.saveBitmap(tempName + ".png", bitmap, true);
            } catch (Exception e) {
                // Toasts need a looper, so show the message on the main thread
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, R.string.download_failed, Toast.LENGTH_SHORT).show());
                e.printStackTrace();
            } finally {               
                com.bumptech.glide.e_2.b(inputStream);
                // This runs whether or not the download failed, so the connection is disconnected
                // in every case.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            o = bitmap;
        } else {
            o = null;
        }
        return o;
    }

    @Override
    public final void onPostExecute(Object imageResult) {
        Bitmap bm = (Bitmap) imageResult;
        // Because the reference is weak, the task does not keep the ImageView alive; if the view
        // has been collected or the reference was never set, the result is dropped.
        if (imageRef != null && imageRef.get() != null) {
            ((ImageView) imageRef.get()).setImageBitmap(bm);
        }
    }
}
