package com.lib.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import storeserver.StoreServer;

/** Files that Request fetches from the stand-in store server: preview archives (setPreview), widget styles (downloadResource). */
@RunWith(RobolectricTestRunner.class)
public class PreviewDownloadTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * An icon pack cut short after its back plate, before the plate's mask: none of it is kept, so the next
     * setPreview fetches the pack whole (a plate kept alone was never fetched again, and the icons drawn on it
     * failed for want of the mask).
     */
    @Test
    public void aPackCutShortBeforeItsMaskIsFetchedAgainWhole() throws Exception {
        byte[] mask = new byte[40000];
        new Random(7).nextBytes(mask);
        byte[] whole = pack(mask);
        File root = Files.createTempDirectory("store").toFile();
        File served = new File(root, "backs.zip");
        Files.write(served.toPath(), Arrays.copyOf(whole, whole.length / 2));
        StoreServer server = new StoreServer(root);
        try {
            String url = server.url() + "/backs.zip";
            show(url, "plate");
            Files.write(served.toPath(), whole);
            show(url, "plate");
            File kept = Request.Companion.findLocalFile(context, "cut", url);
            assertNotNull(kept);
            assertArrayEquals(mask, Files.readAllBytes(kept.toPath()));
        } finally {
            server.stop();
        }
    }

    /**
     * The launcher gone while an icon pack still comes in (its back plate in, its mask not yet): on the next start
     * no picture of the pack is taken as there, so the pack is fetched whole (the plate kept alone was never
     * fetched again, and the icons drawn on it failed for want of the mask).
     */
    @Test
    public void aPackTheLauncherDidNotSeeToItsEndIsFetchedAgainWhole() throws Exception {
        byte[] mask = new byte[40000];
        new Random(7).nextBytes(mask);
        byte[] whole = pack(mask);
        CountDownLatch end = new CountDownLatch(1);
        AtomicInteger asked = new AtomicInteger();
        ExecutorService threads = Executors.newCachedThreadPool();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(threads);
        server.createContext("/", exchange -> {
            // the first answer stops halfway and never ends while the launcher lives
            boolean first = asked.getAndIncrement() == 0;
            exchange.sendResponseHeaders(200, whole.length);
            OutputStream body = exchange.getResponseBody();
            body.write(whole, 0, first ? whole.length / 2 : whole.length);
            body.flush();
            try {
                if (first) end.await();
            } catch (InterruptedException e) {
                // the test is over
            }
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/plates.zip";
            Request.Companion.setPreview(context, new ImageView(context), "plate", url, 0);
            File res = new File(context.getExternalFilesDir(null), "res/preview");
            for (int i = 0; i < 500 && !plateWritten(res); i++) {
                Thread.sleep(10);
            }
            assertEquals(true, plateWritten(res));
            // the process goes, and with it what it kept in memory: the download under way
            Request.Companion.getPendingViews().clear();
            show(url, "plate");
            File kept = Request.Companion.findLocalFile(context, "cut", url);
            assertNotNull(kept);
            assertArrayEquals(mask, Files.readAllBytes(kept.toPath()));
        } finally {
            end.countDown();
            server.stop(0);
            threads.shutdown();
        }
    }

    /** An icon pack: its back plate, then its mask (cut.png). */
    private static byte[] pack(byte[] mask) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("plate.png"));
            out.write(new byte[]{1, 2, 3});
            out.putNextEntry(new ZipEntry("cut.png"));
            out.write(mask);
        }
        return zip.toByteArray();
    }

    private static boolean plateWritten(File dir) throws IOException {
        if (!dir.exists()) return false;
        try (Stream<Path> files = Files.walk(dir.toPath())) {
            // this pack's plate, wherever its download writes it
            return files.anyMatch(f -> f.endsWith("plate.png") && f.getParent().getFileName().toString().startsWith("plates")
                    && f.toFile().length() == 3);
        }
    }

    /** A view that waited for the archive shows its picture once the archive is unpacked; a view shown later takes it from there. */
    @Test
    public void aWaitingViewShowsThePictureOnceFetched() throws Exception {
        Bitmap moon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("moon.png"));
            moon.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File root = Files.createTempDirectory("store").toFile();
        Files.write(new File(root, "sky.zip").toPath(), zip.toByteArray());
        StoreServer server = new StoreServer(root);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ImageView view = new ImageView(activity);
            activity.setContentView(view);
            String url = server.url() + "/sky.zip";
            Request.Companion.setPreview(context, view, "moon", url, 0);
            for (int i = 0; i < 500 && view.getBackground() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(view.getBackground());

            ImageView later = new ImageView(activity);
            activity.setContentView(later);
            Request.Companion.setPreview(context, later, "moon", url, 0);
            for (int i = 0; i < 500 && later.getBackground() == null; i++) idle(1);
            assertNotNull(later.getBackground());
        } finally {
            server.stop();
        }
    }

    /** A widget style's file the server failed to give is fetched when the style is tapped again. */
    @Test
    public void aFailedDownloadIsFetchedOnTheNextTap() throws Exception {
        File root = Files.createTempDirectory("store").toFile();
        StoreServer server = new StoreServer(root);
        try {
            String url = server.url() + "/clock.json";
            File target = PrefUtils.Companion.getWidgetFile(context, "clock");
            AtomicInteger done = new AtomicInteger();
            Request.DownloadCallback callback = new Request.DownloadCallback() {
                @Override public void onSuc() { done.incrementAndGet(); }
                @Override public void onProgress(long total, long current) { }
            };
            Request.Companion.downloadResource(context, url, target, callback);
            idle(100);
            Files.write(new File(root, "clock.json").toPath(), "{}".getBytes());
            Request.Companion.downloadResource(context, url, target, callback);
            for (int i = 0; i < 100 && done.get() == 0; i++) idle(1);
            assertEquals(1, done.get());
        } finally {
            server.stop();
        }
    }

    /** A widget style served as a zip is unpacked into the style's folder, its layer_cfg.json where the widget reads it. */
    @Test
    public void aZippedStyleIsUnpackedIntoItsFolder() throws Exception {
        File root = Files.createTempDirectory("store").toFile();
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(new File(root, "dial.zip").toPath()))) {
            out.putNextEntry(new ZipEntry("layer_cfg.json"));
            out.write("{}".getBytes());
        }
        StoreServer server = new StoreServer(root);
        try {
            File target = PrefUtils.Companion.getWidgetFile(context, "dial");
            AtomicInteger done = new AtomicInteger();
            Request.Companion.downloadResource(context, server.url() + "/dial.zip", target, new Request.DownloadCallback() {
                @Override public void onSuc() { done.incrementAndGet(); }
                @Override public void onProgress(long total, long current) { }
            });
            for (int i = 0; i < 500 && done.get() == 0; i++) idle(1);
            assertEquals(1, done.get());
            assertEquals("{}", new String(Files.readAllBytes(target.toPath())));
        } finally {
            server.stop();
        }
    }

    private void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void show(String url, String name) throws InterruptedException {
        Request.Companion.setPreview(context, new ImageView(context), name, url, 0);
        for (int i = 0; i < 500 && Request.Companion.getPendingViews().containsKey(url); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
