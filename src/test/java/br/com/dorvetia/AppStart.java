/*
 * Resolves the launcher activity from the package manager and builds it, then advances the main
 * looper so its delayed posts run. It then builds whatever activity the first one started, or
 * keeps the first if it started none, and lets that settle. Finally it draws the decor view into a
 * bitmap, writes it as a PNG and prints the activity's class and title. Native graphics mode makes
 * the drawing produce real pixels.
 */
package br.com.dorvetia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric as a launcher would (README: "Start the app"); not part of the
 * test run. Prints the screen that shows once the splash has run out and writes its screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Gives the activity that the manifest marks as the launcher; the class name in its
        // component is loaded by reflection below.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The main looper is paused under Robolectric, so delayed posts run only when its clock
        // moves. Here every post due within 3 s runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Robolectric only records the started intent and never creates that activity, so it is
        // built by hand next.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = next == null ? splash : Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = screen.getWindow().getDecorView();
        // The size comes from the layout that setup performed. createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The output folder comes from the system property screenshot.dir and defaults to
        // "target".
        File png = new File(System.getProperty("screenshot.dir", "target"), "start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + screen.getClass().getName() + " (title: " + screen.getTitle()
                + "); screenshot: " + png.getAbsolutePath());
    }
}
