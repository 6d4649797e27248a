/* Stand-in for mp4compose's composer engine (MasayukiSuda Mp4Composer-android, renamed here), which no
   registry here serves. Re-encoding needs the device's media codecs, which this host has not got: the
   stand-in writes the source's bytes to the output unchanged, so the job ends as the caller expects. */
package transcoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import geometry.Dimension;

public class ThumbnailTask {
    public FileDescriptor inputFd;
    /** Told the progress by the real engine; the stand-in has none to tell. */
    public Object progressCallback;

    public void compress(String outputPath, Dimension outputSize, Object filter, int bitrate, int frameRate,
            int orientation, Dimension inputSize, int scaleMode, int resizeFlag, long clipStart, long clipEnd)
            throws IOException {
        if (inputFd == null) {
            throw new IllegalStateException("No input set");
        }
        byte[] buffer = new byte[8192];
        // The descriptor stays open: it belongs to the job's stream.
        InputStream in = new FileInputStream(inputFd);
        try (OutputStream out = new FileOutputStream(outputPath)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
