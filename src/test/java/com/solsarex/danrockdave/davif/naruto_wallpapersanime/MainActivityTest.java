/*
 * Checks MainActivity's grid, menu and taps against a local server that serves the first two URLs
 * of the activity's link array as a red 40 by 30 PNG and a blue 60 by 40 PNG. Before each test
 * Glide is reset, the files are written, the server is started and the activity is set up, in that
 * order; the server stops after each test.
 */
package com.solsarex.danrockdave.davif.naruto_wallpapersanime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import imagehost.ImageHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Rule public TemporaryFolder images = new TemporaryFolder();
    private HttpServer host;
    private MainActivity activity;
    private RecyclerView grid;

    @Before
    public void start() throws Exception {
        Images.freshGlide();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Read from the built but not yet created activity, so the test needs link to be filled
        // when the activity is constructed.
        String[] link = controller.get().link;
        // Different sizes and colours let each check tell which URL's image a view shows.
        Images.serve(images.getRoot().toPath(), link[0], 40, 30, Color.RED);
        Images.serve(images.getRoot().toPath(), link[1], 60, 40, Color.BLUE);
        // Started after the files exist and before setup, so the first loads find both the files
        // and the server.
        host = ImageHost.start(images.getRoot().toPath());
        // setup takes the activity through create, start and resume and makes it visible, so the
        // grid is laid out and has children before any test reads them.
        activity = controller.setup().get();
        grid = activity.findViewById(R.id.recyclerView);
    }

    @After
    public void stop() {
        host.stop(0);
    }

    @Test
    public void homeShowsTwoColumnGridOfLinksEachCellWithItsOwnImage() throws Exception {
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(activity.link.length, grid.getAdapter().getItemCount());
        // Glide loads off the main thread, so the cells are polled while the looper runs.
        assertTrue(Images.await(() -> cell(0).getDrawable() != null && cell(1).getDrawable() != null));
        // Both images are opaque, so the pixel equals the served colour exactly.
        assertEquals(Color.RED, bitmapOf(cell(0)).getPixel(0, 0));
        assertEquals(Color.BLUE, bitmapOf(cell(1)).getPixel(0, 0));
    }

    @Test
    public void menuItemsOpenTheStorePages() {
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar bar = activity.findViewById(R.id.action_bar);

        bar.getMenu().performIdentifierAction(R.id.avalie, 0);
        // Each call takes the next started intent off a queue, so the second call sees only the
        // intent from the second menu item.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), rate.getDataString());

        bar.getMenu().performIdentifierAction(R.id.outros_apps, 0);
        Intent others = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, others.getAction());
        assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000", others.getDataString());
    }

    @Test
    public void tapOnCellOpensThemeActivityShowingThatCellsWallpaper() throws Exception {
        // The second laid-out child is adapter position 1 only while the grid is not scrolled.
        View second = grid.getChildAt(1);
        // Child bounds are in the grid's coordinates, which is what dispatchTouchEvent on the grid
        // expects: left 100 and right 300 give an x of 200.
        tap((second.getLeft() + second.getRight()) / 2f, (second.getTop() + second.getBottom()) / 2f);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeActivity.class.getName(), open.getComponent().getClassName());
        // The position goes as a string extra, "1" for the second cell.
        assertEquals("1", open.getStringExtra("PATH_PICTURE"));

        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class, open).setup().get();
        ImageView preview = theme.findViewById(R.id.theme_preview);
        assertTrue(Images.await(() -> preview.getDrawable() != null));
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // A size of 60 by 40 is the blue image of link[1], not the 40 by 30 image of link[0].
        assertEquals(60, shown.getWidth());
        assertEquals(40, shown.getHeight());
        // The theme screen asks for this permission once it is set up, and the test checks the
        // first permission of the last request.
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(theme).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void tapBetweenCellsStartsNothing() {
        View second = grid.getChildAt(1);
        // One pixel left of the second cell lies outside every cell only while the grid leaves a
        // gap before that cell, so the assertion depends on that gap.
        tap(second.getLeft() - 1, (second.getTop() + second.getBottom()) / 2f);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private ImageView cell(int position) {
        // findViewHolderForAdapterPosition gives null for positions that are not laid out, which
        // makes this line throw.
        return (ImageView) grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Bitmap bitmapOf(ImageView view) {
        Drawable drawable = view.getDrawable();
        // A cross-fade wraps the image in a TransitionDrawable, and its layer 1 is the loaded
        // image.
        if (drawable instanceof TransitionDrawable) drawable = ((TransitionDrawable) drawable).getDrawable(1);
        return ((GlideBitmapDrawable) drawable).getBitmap();
    }

    private void tap(float x, float y) {
        // A down and an up at the same time and point make a tap with no movement.
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
