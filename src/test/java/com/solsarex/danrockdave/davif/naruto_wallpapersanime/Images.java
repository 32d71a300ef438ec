/*
 * Writes image files so that a URL's host and path become a path under the served folder, and
 * drives the paused main looper while Glide loads on its own threads. Tests call freshGlide first,
 * then serve their files, then start the server and the activity.
 */
package com.solsarex.danrockdave.davif.naruto_wallpapersanime;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Lays out images for the image host stand-in, and waits for what Glide loads. */
final class Images {

    /** Writes a solid PNG of the given size and colour where the host serves url from. */
    static void serve(Path folder, String url, int width, int height, int color) throws IOException {
        // createBitmap needs a width and height above zero; eraseColor then sets every pixel, so
        // getPixel(0, 0) reads back the colour.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(fileFor(folder, url).toFile())) {
            // PNG is lossless and ignores the quality value, so the colour survives decoding
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static Path fileFor(Path folder, String url) throws IOException {
        URL u = new URL(url);
        // The port and any query are dropped: a URL with host h and path /a/b.png maps to
        // folder/h/a/b.png, the same path the server resolves.
        Path file = folder.resolve(u.getHost() + u.getPath());
        // Creates any missing parent folders, so callers can write the returned file straight
        // away.
        Files.createDirectories(file.getParent());
        return file;
    }

    /**
     * Glide keeps its engine for the whole JVM, while Robolectric drops the main-thread messages
     * that a test leaves: a load still running when one test ends would hold up the same load in
     * the next. Each test so starts with a fresh Glide.
     */
    static void freshGlide() throws ReflectiveOperationException {
        // The fields are found by name, and if one is absent getDeclaredField throws
        // NoSuchFieldException.
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        // Cleared as well, so that Glide.with on the application context does not reuse a manager
        // made before the reset.
        Field applicationManager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        applicationManager.setAccessible(true);
        applicationManager.set(RequestManagerRetriever.get(), null);
    }

    /** Runs the main looper, moving its clock on so that fades end, until done holds or 10 s pass. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper clock on by 100 ms and runs what falls due, so delayed
            // messages run without real waiting; the real sleep gives Glide's worker threads time
            // to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        // False means 10 s of wall time passed, and the condition may still turn true later.
        return false;
    }
}
