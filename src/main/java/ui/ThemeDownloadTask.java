package ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

import app.helpers.DownloadAndUnzipTask;
import app.helpers.DownloadListener;
import com.welrovan.theme.store.DownLoadButton;
import com.welrovan.theme.store.ThemeDetailActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import app.helpers.DownloadItem;

/**
 * Downloads a store theme's zip into the theme directory and unpacks it there: "Blue%20Sky.zip"
 * becomes the folder "Blue Sky" (the folder the store screens check for a downloaded theme; the
 * archive is removed once unpacked; it is unpacked into "Blue Sky.part" and then renamed). The owner's
 * download button follows it: downloading, then Apply (the download page's state 2, the detail page's
 * state 3), or back to Download on failure (with no folder left behind); its bar fills with the percent
 * that the download reports. A theme in is announced as installed ("com.welrovan.themeaction_installed_theme").
 */
public class ThemeDownloadTask extends AsyncTask<Object, Integer, Boolean> implements DownloadListener {
    public final Context context;
    public final String url;
    public final String directory;
    /** The screen that started the download. */
    public final Object owner;

    public ThemeDownloadTask(Context context, String url, String directory, Object owner) {
        this.context = context;
        this.url = url;
        this.directory = directory;
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        showState(1);
    }

    @Override
    protected void onPostExecute(Boolean done) {
        showState(Boolean.TRUE.equals(done) ? 3 : 0);
        if (Boolean.TRUE.equals(done)) {
            // the store's theme feed and MINE list the themes again (a downloaded one moves from the feed to MINE)
            context.sendBroadcast(new Intent("com.welrovan.themeaction_installed_theme").setPackage(context.getPackageName()));
        }
    }

    private void showState(int state) {
        if (owner instanceof ThemeDownloadActivity) {
            DownLoadButton button = ((ThemeDownloadActivity) owner).downloadButton;
            button.state = state == 3 ? 2 : state;
            button.invalidate();
        } else if (owner instanceof ThemeDetailActivity) {
            ((ThemeDetailActivity) owner).binding.downloadButton.setState(state);
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        if (owner instanceof ThemeDownloadActivity) {
            DownLoadButton button = ((ThemeDownloadActivity) owner).downloadButton;
            button.progress = progress;
            button.invalidate();
        } else if (owner instanceof ThemeDetailActivity) {
            ((ThemeDetailActivity) owner).binding.downloadButton.setProgressText("", progress);
        }
    }

    @Override
    public void onDownloadSucceeded(ArrayList paths) {
    }

    @Override
    public void onDownloadFailed() {
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        DownloadItem item = new DownloadItem();
        item.url = url;
        item.folder = directory;
        item.fileName = url.substring(url.lastIndexOf('/') + 1);
        String name = Uri.decode(item.fileName);
        if (name.endsWith(".zip")) {
            name = name.substring(0, name.length() - 4);
        }
        File folder = new File(directory, name);
        // unpacked beside the theme's folder and put in place whole: an archive that doesn't unpack, or one cut by
        // the process's death, leaves no folder, which the store would read as the theme downloaded
        File part = new File(directory, name + ".part");
        item.unzipPath = part.getPath();
        new File(directory).mkdirs();
        DownloadAndUnzipTask.deleteRecursively(part);
        DownloadAndUnzipTask task = new DownloadAndUnzipTask();
        task.items = new ArrayList<>();
        task.items.add(item);
        task.listener = this;
        task.unzippedPaths = new ArrayList<>();
        // an answer that was never unpacked (an empty body of unknown length) brought no theme either
        Boolean done = Boolean.TRUE.equals(task.doInBackground(new Object[0])) && part.isDirectory();
        if (done) {
            DownloadAndUnzipTask.deleteRecursively(folder);
            done = part.renameTo(folder);
        }
        DownloadAndUnzipTask.deleteRecursively(part);
        return done;
    }
}
