/*
 * Covers the paper and answer viewers. A paper opens from a file already on disk, and its tip
 * dialog shows on the first visit only. Answers are downloaded once and then opened from disk. A
 * saved file that is not a PDF is deleted, with a toast and a return to the previous screen.
 * Helpers open the first major paper after placing its file, wait for the PDF view to report a
 * page text, and press the answers button on the current screen.
 */
package com.daldezo.allenmajortestpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaperAndAnswerTest extends AppTestSupport {

    private static HomeActivity openPaper(String paperId) throws Exception {
        // Placing the paper file first lets the row tap open the viewer without a download, which
        // the immediate destination check below relies on.
        onDisk(paperId + "p");
        HomeActivity activity = launch();
        shownList(activity, R.id.recyclerView, 3).getChildAt(0).performClick();
        assertEquals(R.id.paperFragment, destination(activity));
        return activity;
    }

    private static void waitForPages(HomeActivity activity, String pages) {
        waitUntil("the PDF shows " + pages, () -> {
            View pdf = currentFragment(activity).requireView().findViewById(R.id.pdfView);
            // Waits until the PDF view's content description equals the expected page text, such
            // as Page 1 of 2 for paper 103.
            return pages.equals(pdf.getContentDescription());
        });
    }

    private static void clickAnswers(HomeActivity activity) {
        currentFragment(activity).requireView().findViewById(R.id.button).performClick();
    }

    @Test
    public void thePaperLoadsAndTheTipShowsOnTheFirstVisitOnly() throws Exception {
        HomeActivity activity = openPaper("103");
        waitForPages(activity, "Page 1 of 2");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("IMPORTANT!", ((TextView) tip.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The number of dialogs shown so far; the second visit must not add any.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tip.dismiss();
        activity.onBackPressed();
        assertEquals(R.id.majorFragment, destination(activity));
        shownList(activity, R.id.recyclerView, 3).getChildAt(0).performClick();
        waitForPages(activity, "Page 1 of 2");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void answersAreDownloadedOnlineOpenedFromDiskAndElseNeedTheNetwork() throws Exception {
        HomeActivity activity = openPaper("103");
        // Registered before the answers button is pressed so that the download screen's view gets
        // captured.
        AtomicReference<View> download = DownloadTest.downloadView(activity);
        clickAnswers(activity);
        waitUntil("the answers open", () -> destination(activity) == R.id.answerFragment);
        assertTrue(paperFile(activity, "103a.nomedia").exists());
        View firstDownload = download.get();
        waitForPages(activity, "Page 1 of 1");

        activity.onBackPressed();
        assertEquals(R.id.paperFragment, destination(activity));
        clickAnswers(activity);
        assertEquals(R.id.answerFragment, destination(activity));
        // The same view instance shows that no new download screen was created on the second open.
        assertEquals("no second download", firstDownload, download.get());

        activity.onBackPressed();
        // Deleting the answers and going offline forces the download path, which refuses without a
        // network and keeps the paper screen.
        assertTrue(paperFile(activity, "103a.nomedia").delete());
        setOnline(false);
        clickAnswers(activity);
        assertEquals("No Internet Connection Available.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.paperFragment, destination(activity));
    }

    @Test
    public void aPaperThatIsNotAPdfIsDeletedAndItsListReturns() throws Exception {
        HomeActivity activity = launch();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.minorFragment);
        RecyclerView list = shownList(activity, R.id.recycler_view, 2);
        // Junk bytes under the stored name look like a finished download, so the tap skips
        // downloading and the viewer rejects the file.
        Files.write(paperFile(activity, "201p.nomedia").toPath(), "not a pdf".getBytes());
        list.getChildAt(1).performClick();
        waitUntil("the minor list returns", () -> destination(activity) == R.id.minorFragment);
        assertFalse(paperFile(activity, "201p.nomedia").exists());
        assertEquals("Something Wrong Happened, Try Again...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answersThatAreNotAPdfAreDeletedAndThePaperReturns() throws Exception {
        HomeActivity activity = openPaper("103");
        // Junk answers on disk skip the download as well, so the answer viewer is what rejects the
        // file.
        Files.write(paperFile(activity, "103a.nomedia").toPath(), "not a pdf".getBytes());
        clickAnswers(activity);
        waitUntil("the paper returns", () -> destination(activity) == R.id.paperFragment);
        assertFalse(paperFile(activity, "103a.nomedia").exists());
        assertEquals("Something Wrong Happened..Try Again.", ShadowToast.getTextOfLatestToast());
    }
}
