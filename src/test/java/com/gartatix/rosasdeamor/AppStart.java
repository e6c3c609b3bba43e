/*
 * Drives a full launch in one test. The splash screen is created, then the main looper is idled in
 * 10 ms steps until the splash starts an activity, and that intent is used to build MainActivity.
 * After further idling the test prints the toolbar title, the current page and the visible
 * category names. It then draws the decor view into a bitmap and saves it as a PNG. NATIVE
 * graphics mode makes the drawing produce real pixels.
 */
package com.gartatix.rosasdeamor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartatix.rosasdeamor.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part under Robolectric: starts the launcher activity, lets the splash screen hand
 * off, brings MainActivity up, prints what it shows and writes its screenshot
 * (mvn test -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Up to 500 rounds of 10 ms give about five seconds for the asynchronous consent, ad and
        // download callbacks. The sleep lets work on other threads post back to the main looper.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(10);
        }
        if (next == null) {
            throw new AssertionError("the splash screen did not start MainActivity");
        }
        // Reusing the splash's intent gives MainActivity the same extras it would get on a device.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        // A fixed 100 rounds of idling let pages and images settle before anything is read.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("Toolbar title: " + main.getSupportActionBar().getTitle());
        System.out.println("Page: " + main.viewPager.getCurrentItem());
        RecyclerView categories = main.findViewById(R.id.rv_category);
        // Only rows the RecyclerView has laid out are children, so off-screen categories are not
        // printed.
        for (int i = 0; i < categories.getChildCount(); i++) {
            TextView name = categories.getChildAt(i).findViewById(R.id.tv_category_name);
            System.out.println("Category: " + name.getText());
        }
        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target directory does not exist. try-with-resources closes
        // the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }
}
