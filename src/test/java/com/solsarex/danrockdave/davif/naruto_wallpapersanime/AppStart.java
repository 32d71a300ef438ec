/*
 * Finds the app's launcher activity through the package manager, builds it and shows it under
 * Robolectric with the local image server running, waits until each visible grid cell has a
 * drawable, then draws the window into a PNG. The wait and the drawing use the same activity, and
 * the server is stopped last so loads can still reach it during the wait.
 */
package com.solsarex.danrockdave.davif.naruto_wallpapersanime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import imagehost.ImageHost;

/**
 * Starts the app in its host here, Robolectric, the way a launcher does, with the image host
 * stand-in serving the folder named by -Dimages, and saves a screenshot of the home screen.
 * Outside the default test run: mvn test -Dtest=AppStart -Dimages=DIR
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Without -Dimages, a folder named images in the working directory is served.
        HttpServer host = ImageHost.start(Paths.get(System.getProperty("images", "images")).toAbsolutePath());
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and the next line would then throw a NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity, so
        // buildActivity only ever gets an activity type.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Every child of the grid is cast to ImageView, and a grid with no laid-out children
        // counts as loaded at once.
        boolean loaded = Images.await(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i)).getDrawable() == null) return false;
            }
            return true;
        });
        // The screenshot is taken either way, possibly with empty cells.
        if (!loaded) System.out.println("Not every visible cell loaded its image.");

        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and the write fails if target does not
        // exist.
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
        // Reached only when nothing above throws.
        host.stop(0);
    }
}
