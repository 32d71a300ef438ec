/*
 * Checks ThemeActivity, opened with a position as its PATH_PICTURE extra, against a local server
 * that holds a 60 by 40 green PNG for link[1] and plain text for link[2]. Saving and downloading
 * must end with the served image set as the wallpaper or written to external storage, with their
 * network work kept off the main thread. Back, recreation and a missing extra are checked too.
 */
package com.solsarex.danrockdave.davif.naruto_wallpapersanime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import imagehost.ImageHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeActivityTest {

    @Rule public TemporaryFolder images = new TemporaryFolder();
    private HttpServer host;

    @Before
    public void serve() throws Exception {
        Images.freshGlide();
        // The activity is only built, never set up, to read the URLs at the same positions the
        // extra names.
        String[] link = Robolectric.buildActivity(MainActivity.class).get().link;
        Images.serve(images.getRoot().toPath(), link[1], 60, 40, Color.GREEN);
        // The server answers 200 with these bytes, so the download gets a response that holds no
        // image.
        Files.write(Images.fileFor(images.getRoot().toPath(), link[2]), "no image".getBytes());
        host = ImageHost.start(images.getRoot().toPath());
    }

    @After
    public void stop() {
        host.stop(0);
    }

    /**
     * The position is passed as a string.
     */
    private static ThemeActivity launch(String position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class);
        intent.putExtra("PATH_PICTURE", position);
        return Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
    }

    @Test
    public void saveSetsTheServedImageAsWallpaperOffTheMainThread() throws Exception {
        // The policy after the click is compared by its text, so a click that loosened the policy
        // to allow network use on the main thread would fail the next assertion.
        StrictMode.ThreadPolicy strict = new StrictMode.ThreadPolicy.Builder().detectNetwork().build();
        StrictMode.setThreadPolicy(strict);
        launch("1").findViewById(R.id.save_btn).performClick();
        assertEquals(strict.toString(), StrictMode.getThreadPolicy().toString());
        WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        // FLAG_SYSTEM is the home-screen wallpaper, and the wait allows the wallpaper to be set
        // from another thread.
        assertTrue(Images.await(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null));
        Bitmap wallpaper = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The size shows that the served image was set.
        assertEquals(60, wallpaper.getWidth());
        assertEquals(40, wallpaper.getHeight());
        assertEquals("Alterado com sucesso!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWritesThePositionsPngOffTheMainThread() throws Exception {
        launch("1").findViewById(R.id.download_btn).performClick();
        // Done on the main thread, the download would have shown its toast by now.
        assertNull(ShadowToast.getLatestToast());
        assertTrue(Images.await(() -> ShadowToast.getLatestToast() != null));
        // The download goes to WallpapersNaruto/<position>.png under external storage, which here
        // is 1.png.
        File file = new File(Environment.getExternalStorageDirectory(), "WallpapersNaruto/1.png");
        // decodeFile gives null if the file is missing or is not an image, and getWidth then
        // throws.
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(60, saved.getWidth());
        assertEquals(40, saved.getHeight());
        // A green pixel shows the saved bytes are the served image, not some other picture of the
        // same size.
        assertEquals(Color.GREEN, saved.getPixel(0, 0));
        assertEquals("Baixado com sucesso!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadOfBytesThatAreNoImageShowsNoSuccess() throws Exception {
        launch("2").findViewById(R.id.download_btn).performClick();
        // The result of the wait is not checked; the test asks only that the latest toast text is
        // not the success text.
        Images.await(() -> ShadowToast.getLatestToast() != null);
        assertNotEquals("Baixado com sucesso!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesTheScreen() {
        ThemeActivity activity = launch("1");
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedScreenStillGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class);
        intent.putExtra("PATH_PICTURE", "1");
        // recreate destroys the screen and builds a new one from the same intent, and get returns
        // the new one, so its own button and listener are used.
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class, intent).setup().recreate().get();
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startedWithoutExtrasLoadsNoPreview() {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // Pending main-looper work runs before the empty preview is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ImageView) activity.findViewById(R.id.theme_preview)).getDrawable());
    }
}
