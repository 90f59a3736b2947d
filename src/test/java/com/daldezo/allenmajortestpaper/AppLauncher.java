/*
 * Launches the app through AppTestSupport.launch and waits for the list to fill. It then prints
 * the navigation screen, toolbar title and each row, and draws the window into a PNG. It does not
 * extend AppTestSupport, so no server is started here and the repository's default address is
 * used.
 */
package com.daldezo.allenmajortestpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric against the paper server's stand-in that ./start serves, prints
 * the screen it shows and saves a screenshot to target/screenshot.png. Not part of the test run:
 * ./start runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        HomeActivity home = AppTestSupport.launch();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Gives the list up to 15 seconds to fill, idling the main looper on each pass; on timeout
        // it goes on and prints whatever is shown.
        long end = System.currentTimeMillis() + 15_000;
        while (list.getChildCount() == 0 && System.currentTimeMillis() < end) {
            AppTestSupport.idle();
            Thread.sleep(20);
        }
        System.out.println("Screen: " + home.getResources().getResourceEntryName(
                AppTestSupport.nav(home).getCurrentDestination().getId()));
        System.out.println("Toolbar: " + ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        // Rows are laid-out children, so only rows on screen are printed; a visible open view
        // marks a paper already on the phone.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("Row: " + AppTestSupport.text(row, R.id.name) + " | " + AppTestSupport.text(row, R.id.date)
                    + " | " + AppTestSupport.text(row, R.id.syllabus) + " | " + (row.findViewById(R.id.open).getVisibility() == View.VISIBLE
                    ? "on the phone" : "to download"));
        }
        View screen = home.getWindow().getDecorView();
        // NATIVE graphics mode lets draw produce real pixels. The bitmap matches the decor view's
        // laid-out size, and the file path resolves against the working folder.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
