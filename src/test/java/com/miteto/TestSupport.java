package com.miteto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * The host's part under Robolectric: starts the wallpaper server stand-in (stubs/wallpaper_server.py)
 * where the JVM's HTTP proxy setting points, once per JVM, creates the manifest's content provider,
 * which Robolectric leaves out, and runs the main looper until the app's background work is done.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startHost() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        String host = System.getProperty("http.proxyHost");
        int port = Integer.getInteger("http.proxyPort");
        if (listening(host, port)) {
            return;
        }
        Process server = new ProcessBuilder("python3", "stubs/wallpaper_server.py", String.valueOf(port)).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 200 && !listening(host, port); i++) {
            Thread.sleep(25);
        }
    }

    private static boolean listening(String host, int port) {
        try (Socket socket = new Socket(host, port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
