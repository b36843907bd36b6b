/*
 * Starts SplashActivity under Robolectric with a launcher intent, then follows every activity the
 * current one starts, setting each one up in turn. Once no new activity has appeared for the idle
 * window, it lays out the last activity's window at 960×540 pixels, draws it into a bitmap and
 * writes it out as a PNG. The landscape mdpi qualifiers make one dp equal one pixel, so the
 * 960dp×540dp configuration matches the bitmap size.
 */
package com.ixsalin.iptv.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixsalin.iptv.android.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: starts the app under Robolectric from SplashActivity as the launcher does, follows the screens it
 * opens, and saves a PNG of the screen it reaches to target/screen.png. Run by build/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The same action and category a home screen uses, so the splash screen sees a normal
        // launch intent.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity current = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The first screen gets 20 seconds. After each new activity the deadline resets to 5
        // seconds, so the loop ends only after 5 quiet seconds. It always runs until a deadline
        // passes.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Reads the intent the current activity has started. Only the newest activity is
            // checked.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                // The started component is loaded by class name and taken through create, start
                // and resume. It then becomes the activity that is watched and captured.
                current = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
                deadline = System.currentTimeMillis() + 5000;
            }
            Thread.sleep(100);
        }
        View root = current.getWindow().getDecorView();
        // Measuring and laying out at exactly the bitmap size makes sure the decor view has been
        // given its final size before draw.
        root.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 960, 540);
        Bitmap bitmap = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect. The target folder must
            // already exist relative to the working directory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + current.getClass().getSimpleName() + "; screen saved to target/screen.png");
    }
}
