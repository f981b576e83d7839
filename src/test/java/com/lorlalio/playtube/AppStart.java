/*
 * Runs MainActivity under Robolectric against StandInServers' default catalogue, lets it load for
 * a fixed time, then draws its window into a bitmap and saves that as a PNG, stopping the servers
 * whatever happens.
 */
package com.lorlalio.playtube;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lorlalio.playtube.activity.MainActivity;
import com.lorlalio.standin.StandInServers;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app in Robolectric, its host, against the stand-in servers
 * and writes what its first screen shows to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServers servers = StandInServers.start(StandInServers.defaultCatalogue());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Sixty rounds of a 100 ms sleep and a looper idle give background work about six
            // seconds to post its results; no condition is checked, so a slower load is captured
            // half done rather than failing.
            for (int i = 0; i < 60; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            // The decor view's size, set by the w360dp-h640dp qualifiers, sizes the bitmap;
            // ARGB_8888 keeps full colour and alpha.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The quality of 100 has no effect, since PNG is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Main screen written to " + file.getAbsolutePath());
        } finally {
            // Stopping in finally means the servers never outlive the test, even if launching,
            // drawing or writing throws.
            servers.stop();
        }
    }
}
