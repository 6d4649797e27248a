package tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lib.request.PrefUtils;
import com.lib.request.Request;
import com.veldedor.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Downloads a preview archive, unpacks it into resDir and shows the unpacked image on every view
 * that Request.setPreview left waiting for this URL.
 */
public final class DownloadTask implements Runnable {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final String url;
    public final File resDir;
    public final Context context;
    public final int topLeftRadius;

    public DownloadTask(String url, File resDir, Context context, int topLeftRadius) {
        this.url = url;
        this.resDir = resDir;
        this.context = context;
        this.topLeftRadius = topLeftRadius;
    }

    @Override
    public void run() {
        try (Response response = CLIENT.newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                // Unpacked beside resDir and put in place whole: each picture is looked for alone, so one kept
                // without the rest (a back plate without its mask, or a half picture the launcher didn't live to
                // finish) would never be fetched again. An archive cut short keeps none of its pictures.
                File part = new File(resDir.getPath() + ".part");
                PrefUtils.Companion.deleteFile(part);
                try {
                    unzip(response.body().byteStream(), part);
                } catch (IOException e) {
                    PrefUtils.Companion.deleteFile(part);
                    throw e;
                }
                if (part.exists()) {
                    PrefUtils.Companion.deleteFile(resDir);
                    part.renameTo(resDir);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // The views stay empty; a later setPreview starts the download again.
        }
        final ArrayList<WeakReference<View>> views;
        synchronized (Request.Companion.getPendingViews()) {
            views = Request.Companion.getPendingViews().remove(url);
        }
        if (views == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (WeakReference<View> ref : views) {
                View view = ref.get();
                // A view rebound to another URL since is left alone.
                if (view == null || !url.equals(view.getTag(R.id.res_download_md5))) continue;
                // The recorded path is setPreview's name.svg fallback: look the picture up by name.
                String name = new File((String) view.getTag(R.id.res_download_path)).getName();
                File file = Request.Companion.findLocalFile(context, name.substring(0, name.length() - 4), url);
                if (file == null) continue;
                view.setTag(R.id.res_download_md5, null);
                view.setTag(R.id.res_download_path, null);
                Request.Companion.setLocalPreview(context, view, file, topLeftRadius, null);
            }
        });
    }

    /** Writes each entry of the archive under dir; an entry whose path leads outside dir is skipped. */
    public static void unzip(InputStream in, File dir) throws IOException {
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) continue;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) os.write(buffer, 0, n);
                } catch (IOException e) {
                    out.delete(); // a cut-short entry is not kept as a finished picture
                    throw e;
                }
            }
        }
    }
}
