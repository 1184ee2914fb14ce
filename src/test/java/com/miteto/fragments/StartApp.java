/*
 * Starts TestSupport's host, then builds MainActivity through its full lifecycle. It waits until
 * the home fragment hides its progress bar, then waits two more seconds. It prints the action bar
 * title and the five home list sizes, renders the decor view into a bitmap and writes that bitmap
 * to disk.
 */
package com.miteto.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.miteto.TestSupport;
import com.miteto.animewallpaper4k.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: Robolectric hosts the app. Launches MainActivity against the server
 * stand-in, lets the home page load, prints its title and list sizes and saves the window as
 * target/start.png. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startHost();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast assumes the second fragment the manager holds is the home page; any other
        // fragment there fails the test with a ClassCastException.
        FragmentHome home = (FragmentHome) activity.getSupportFragmentManager().getFragments().get(1);
        TestSupport.waitFor(() -> home.progressBar.getVisibility() == View.GONE);
        // The deadline is fixed once in an effectively final local, so the lambda below reads the
        // same end time on every check.
        long end = System.currentTimeMillis() + 2000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Featured: " + home.featuredWallpapers.size() + ", portrait: " + home.latestWallpapers.size()
                + ", landscape: " + home.viewedWallpapers.size() + ", square: " + home.ratedWallpapers.size()
                + ", categories: " + home.categories.size());

        View window = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; createBitmap throws if the window still has zero width
        // or height.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target directory must already exist or the stream cannot open; try-with-resources
        // closes the file even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved as target/start.png");
    }
}
