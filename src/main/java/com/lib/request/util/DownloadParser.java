/*
 * Saves a response body to disk in 4096-byte chunks and reports progress to each callback. When
 * the media type or subtype is "zip", the body is written to a sibling ".zip" file, which is
 * unpacked into the target's folder and then deleted. Each callback gets onSuc only after writing
 * and any unpacking finish. Failures propagate as IOException, and both streams are closed in
 * every case.
 */
package com.lib.request.util;

import android.text.TextUtils;

import com.lib.request.PrefUtils;
import com.lib.request.Request;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import tasks.DownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DownloadParser {

    //将响应内容写入文件
    public static void writeResponseToFile(File file, ResponseBody body, ArrayList<Request.DownloadCallback> callbacks) throws IOException {
        //文件夹创建
        File parentFile = file.getParentFile();
        // The target must have a parent folder, or getParentFile returns null and this call
        // throws. The mkdirs result is not checked, so a folder that already exists is fine.
        parentFile.mkdirs();

        MediaType contentType = body.contentType();
        String type = contentType != null ? contentType.type() : null;
        String subtype = contentType != null ? contentType.subtype() : null;
        // For example, application/zip matches on subtype and zip/anything matches on type; a null
        // content type never counts as zip.
        boolean is_zip = TextUtils.equals("zip", type) || TextUtils.equals(subtype , "zip");
        File tmpFile = file;
        if (is_zip) {
            tmpFile = new File(tmpFile.getAbsolutePath() + ".zip");
        }

        //创建文件
        if (!tmpFile.exists()) {
            tmpFile.createNewFile();
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;

        try {
            byte[] fileReader = new byte[4096];

            // contentLength() is -1 when the length is unknown; the equality test below then never
            // matches, and progress is reported only by the 300 ms throttle.
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(tmpFile);

            long lastReportTime = 0;
            while (true) {
                int read = inputStream.read(fileReader);

                if (read == -1) {
                    break;
                }

                outputStream.write(fileReader, 0, read);

                fileSizeDownloaded += read;

                long cur = System.currentTimeMillis();
                // Progress fires at most about every 300 ms, plus once on the chunk that reaches
                // the full size, so the final report is not throttled away. Because lastReportTime
                // starts at 0, the first chunk always reports.
                if (cur - lastReportTime > 300 || fileSizeDownloaded == fileSize) {
                    for (int i = 0; i < callbacks.size(); i++) {
                        callbacks.get(i).onProgress(fileSize, fileSizeDownloaded);
                    }
                    lastReportTime = cur;
                }
            }
            //刷新
            outputStream.flush();

            if (is_zip) {
                // The archive is unpacked into the target's folder, then the temporary ".zip" file
                // is deleted before onSuc runs.
                try (InputStream zipStream = new FileInputStream(tmpFile)) {
                    DownloadTask.unzip(zipStream, parentFile);
                }
                PrefUtils.Companion.deleteFile(tmpFile);
            }

            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onSuc();
            }
        } finally {
            // Both streams are closed here even when writing or unpacking throws.
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }
}
