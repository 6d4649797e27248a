package tasks;

import com.lib.request.Request;
import com.lib.request.util.DownloadParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** Writes a downloaded resource to its file off the main thread and tells every waiting callback. */
public final class DownloadResourceRunnable implements Runnable {
    public final File targetFile;
    public final Response<ResponseBody> response;
    public final ArrayList<Request.DownloadCallback> callbacks;
    public final Request.DownloadCallback callback;
    public final int kind;

    public DownloadResourceRunnable(File targetFile, Response<ResponseBody> response,
            ArrayList<Request.DownloadCallback> callbacks, Request.DownloadCallback callback, int kind) {
        this.targetFile = targetFile;
        this.response = response;
        this.callbacks = callbacks;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            DownloadParser.writeResponseToFile(targetFile, response.body(), callbacks);
        } catch (IOException e) {
            // A partial file is dropped, so the next request downloads it again.
            targetFile.delete();
        }
    }
}
