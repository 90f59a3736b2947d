/*
 * Drives the paper download screen end to end: a row tap in a paper list leads through the
 * download screen. When the file exists on the server, the test checks the finished progress and
 * the saved bytes. When it is gone, it checks the failure toast, the return to the tapped list and
 * that no file is left behind. The download screen's view is destroyed once navigation moves on,
 * so downloadView captures it through a fragment lifecycle callback registered before the click,
 * and the progress widgets can still be read afterwards.
 */
package com.daldezo.allenmajortestpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daldezo.allenmajortestpaper.Fragment.DownloadFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AppTestSupport {

    /** Keeps the download screen's view, which is gone once the next screen opens. */
    static AtomicReference<View> downloadView(HomeActivity activity) {
        // Filled later from the callback, so callers may read it only after the download screen
        // has created its view; before that get() returns null.
        AtomicReference<View> view = new AtomicReference<>();
        // Registered on the nav host's child manager, where the destination fragments live; false
        // means fragments nested inside them are not watched. Registering after the click could
        // miss the view.
        navHost(activity).getChildFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                        if (f instanceof DownloadFragment) {
                            view.set(v);
                        }
                    }
                }, false);
        return view;
    }

    @Test
    public void aPaperNotOnDiskIsDownloadedAndOpened() throws Exception {
        HomeActivity activity = launch();
        AtomicReference<View> download = downloadView(activity);
        // With nothing saved beforehand, tapping the first of the three major rows takes the
        // download path instead of opening a file.
        shownList(activity, R.id.recyclerView, 3).getChildAt(0).performClick();
        waitUntil("the paper screen opens", () -> destination(activity) == R.id.paperFragment);
        // Read from the captured view even though the paper screen has already replaced it on
        // screen.
        assertEquals("Downloaded 100 %", text(download.get(), R.id.txtProgressPercent));
        assertEquals(100, ((ProgressBar) download.get().findViewById(R.id.progress_horizontal)).getProgress());
        // Compares the server's PDF byte for byte with the stored copy: paper 103 is served as
        // 103p.pdf and kept locally as 103p.nomedia.
        assertArrayEquals(Files.readAllBytes(serverRoot.resolve("neet_crack/papers/103p.pdf")),
                Files.readAllBytes(paperFile(activity, "103p.nomedia").toPath()));
    }

    @Test
    public void aFileMissingOnTheServerLeavesNoFileAndGoesBackToItsList() throws Exception {
        // Both files are removed before launch so the first row of either list hits a missing
        // file: 202 heads the minor list and 103 the major list.
        Files.delete(serverRoot.resolve("neet_crack/papers/202p.pdf"));
        Files.delete(serverRoot.resolve("neet_crack/papers/103p.pdf"));
        HomeActivity activity = launch();
        BottomNavigationView bottomNav = activity.findViewById(R.id.bottomNav);
        bottomNav.setSelectedItemId(R.id.minorFragment);
        shownList(activity, R.id.recycler_view, 2).getChildAt(0).performClick();
        // Waiting on the toast count, not its text, ends the wait only when this attempt's failure
        // toast appears.
        waitUntil("the toast shows", () -> ShadowToast.shownToastCount() == 1);
        assertEquals("Something Went Wrong, Try Again..", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.minorFragment, destination(activity));
        assertFalse(paperFile(activity, "202p.nomedia").exists());

        bottomNav.setSelectedItemId(R.id.majorFragment);
        shownList(activity, R.id.recyclerView, 3).getChildAt(0).performClick();
        // The second failed download brings the count to two, one toast per failure.
        waitUntil("the toast shows", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(R.id.majorFragment, destination(activity));
        assertFalse(paperFile(activity, "103p.nomedia").exists());
    }
}
