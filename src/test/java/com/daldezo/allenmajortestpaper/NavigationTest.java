/*
 * Exercises the home activity's navigation. It covers the drawer entries for the syllabus, FAQ,
 * chat, feedback and share screens, the offline screen and its retry button, and the rating dialog
 * that follows repeated visits. It also covers the double-back exit on both lists and which bars
 * each destination shows. Small helpers open a drawer entry and confirm the destination, press a
 * button on the latest alert dialog after checking its title, unwrap a chooser intent, and search
 * a dialog's view tree for its rating bar. Several tests walk a screen forward and back to check
 * where back lands.
 */
package com.daldezo.allenmajortestpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppTestSupport {

    private static void openFromDrawer(HomeActivity activity, int destination) {
        NavigationView drawer = activity.findViewById(R.id.navView);
        // performIdentifierAction returns true only when the menu has an item with that id and the
        // action was handled, so a wrong id fails here, before the destination check.
        assertTrue(drawer.getMenu().performIdentifierAction(destination, 0));
        assertEquals(destination, destination(activity));
    }

    private static void clickDialog(String title, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checking the title first makes sure the click lands on the expected dialog and not on
        // one left from an earlier step.
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser wraps the real intent in EXTRA_INTENT; the action check ensures that extra is
        // only read from an actual chooser.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void syllabusListsSixAndBackGoesToTheMajorList() {
        HomeActivity activity = launch();
        openFromDrawer(activity, R.id.syllabusFragment);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil("a row shows", () -> list.getChildCount() > 0);
        // The adapter count is asserted instead of the child count, because only rows that fit on
        // screen become children.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Syllabus 1", text(list.getChildAt(0), R.id.syllabus_no));
        assertTrue(text(list.getChildAt(0), R.id.physics).startsWith("Physics:"));
        assertTrue(text(list.getChildAt(0), R.id.chemistry).startsWith("Chemistry:"));
        assertTrue(text(list.getChildAt(0), R.id.biology).startsWith("Biology:"));
        // Back from the syllabus screen lands on the major list instead of leaving the app.
        activity.onBackPressed();
        assertEquals(R.id.majorFragment, destination(activity));
    }

    @Test
    public void faqShowsItsQuestionsAndAnswers() {
        HomeActivity activity = launch();
        openFromDrawer(activity, R.id.faqFragment);
        // The FAQ screen's root is a group whose first child is the text view holding the whole
        // FAQ string.
        String shown = ((TextView) ((ViewGroup) currentFragment(activity).requireView()).getChildAt(0)).getText().toString();
        assertEquals(activity.getString(R.string.faq_text), shown);
        assertTrue(shown.startsWith("Q. What does this app offer?"));
    }

    @Test
    public void chatOpensItsLinkOrCancelsToTheMajorList() {
        HomeActivity activity = launch();
        openFromDrawer(activity, R.id.chatFragment);
        // The positive button starts a view intent for the chat link; the negative one, tested
        // after reopening, sends navigation back to the major list.
        clickDialog("Chat with Developer !", DialogInterface.BUTTON_POSITIVE);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://wa.me/15555550100", chat.getDataString());
        // Leaves the chat screen so the drawer can open it again for the cancel case.
        activity.onBackPressed();
        openFromDrawer(activity, R.id.chatFragment);
        clickDialog("Chat with Developer !", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(R.id.majorFragment, destination(activity));
    }

    @Test
    public void feedbackWritesAMailOrLeavesForLater() {
        HomeActivity activity = launch();
        openFromDrawer(activity, R.id.feedbackFragment);
        clickDialog("Feedback !", DialogInterface.BUTTON_POSITIVE);
        // Feedback goes through a chooser, so the mail intent has to be read out of it.
        Intent mail = chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        activity.onBackPressed();
        openFromDrawer(activity, R.id.feedbackFragment);
        clickDialog("Feedback !", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(R.id.majorFragment, destination(activity));
    }

    @Test
    public void shareOffersTheAppsTextToAnyApp() {
        HomeActivity activity = launch();
        openFromDrawer(activity, R.id.shareFragment);
        // Share starts its chooser straight from the drawer action, with no dialog first.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chosen(chooser);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out NEET CRACK App"));
        assertEquals("Checkout NEET Practice Paper", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private static HomeActivity launchOffline() {
        // Set before launch so the first connection check already sees no network.
        setOnline(false);
        HomeActivity activity = launch();
        waitUntil("the no-connection screen shows", () -> destination(activity) == R.id.noConnFragment);
        return activity;
    }

    @Test
    public void retryStaysOfflineAndGoesToTheMajorListOnline() {
        // With the server stopped as well, no rows can arrive, and the app has to land on the
        // no-connection screen.
        stopServer();
        HomeActivity activity = launchOffline();
        // Taken after launch so that toasts from startup are not counted toward the single toast
        // the retry must add.
        int toasts = ShadowToast.shownToastCount();
        View retry = activity.findViewById(R.id.retryButton);
        retry.performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("No Internet Connection Found", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.noConnFragment, destination(activity));
        // Once online, retry moves to the major list even though the server is still down.
        setOnline(true);
        retry.performClick();
        assertEquals(R.id.majorFragment, destination(activity));
    }

    @Test
    public void backOnTheNoConnectionScreenExits() {
        stopServer();
        HomeActivity activity = launchOffline();
        activity.onBackPressed();
        // Back on the no-connection screen finishes the activity instead of returning to an
        // earlier destination.
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the first RatingBar in depth-first order under the given view, or null when there is
     * none.
     */
    private static RatingBar ratingBar(View view) {
        if (view instanceof RatingBar) {
            return (RatingBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RatingBar found = ratingBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theRatingDialogShowsOnTheTwentiethVisitAndFollowsTheThreshold() {
        HomeActivity activity = launch();
        BottomNavigationView bottomNav = activity.findViewById(R.id.bottomNav);
        // Launch counts as the first visit, so the loop starts at 2 and each pass returns to the
        // major list once. Through visit 19 no rating dialog may appear; after the twentieth
        // return it must be showing.
        for (int visit = 2; visit <= 20; visit++) {
            assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog);
            bottomNav.setSelectedItemId(R.id.minorFragment);
            idle();
            bottomNav.setSelectedItemId(R.id.majorFragment);
            idle();
        }
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RatingBar stars = ratingBar(dialog.getWindow().getDecorView());

        // Five stars meets the threshold: the positive button reads Submit, the negative one is
        // hidden, and submitting starts a view intent and closes the dialog.
        stars.setRating(5f);
        assertEquals("Submit", dialog.getPositiveButtonTextView().getText().toString());
        assertEquals(View.INVISIBLE, dialog.getNegativeButtonTextView().getVisibility());
        dialog.getPositiveButtonTextView().performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());

        // Four stars falls below the threshold: submitting only shows a thank-you toast and starts
        // no activity.
        stars.setRating(4f);
        dialog.getPositiveButtonTextView().performClick();
        assertEquals("Thank You for Rating:)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void assertBackTwiceExits(HomeActivity activity) throws InterruptedException {
        activity.onBackPressed();
        assertEquals("Press back again to Exit", ShadowToast.getTextOfLatestToast());
        // The lists read the wall clock.
        Thread.sleep(2100);
        // More than two seconds after the first press, this press counts as a fresh first press:
        // it adds a second toast and does not exit.
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // This press comes right after, inside the two-second window, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheMajorList() throws InterruptedException {
        assertBackTwiceExits(launch());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheMinorList() throws InterruptedException {
        HomeActivity activity = launch();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.minorFragment);
        assertEquals(R.id.minorFragment, destination(activity));
        assertBackTwiceExits(activity);
    }

    /**
     * Navigates straight to a destination and checks the bars. The bottom bar is visible only when
     * bottomBar is true. The drawer view shows, and its start edge is unlocked, only when drawer
     * is true; otherwise it is locked closed. The resource entry name tells which screen a failure
     * belongs to.
     */
    private static void assertBars(HomeActivity activity, int destination, boolean bottomBar, boolean drawer) {
        nav(activity).navigate(destination);
        assertEquals(destination, destination(activity));
        String name = activity.getResources().getResourceEntryName(destination);
        assertEquals(name, bottomBar, activity.findViewById(R.id.bottomNav).getVisibility() != View.GONE);
        assertEquals(name, drawer, activity.findViewById(R.id.navView).getVisibility() != View.GONE);
        assertEquals(name, drawer ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                ((DrawerLayout) activity.findViewById(R.id.drawerLayout)).getDrawerLockMode(Gravity.START));
    }

    @Test
    public void theBarsFollowTheScreenAndBackClosesAnOpenDrawer() {
        HomeActivity activity = launch();
        // Every secondary screen hides both bars, the syllabus screen keeps only the drawer, and
        // the two lists keep both.
        for (int screen : new int[] {R.id.downloadFragment, R.id.answerFragment, R.id.chatFragment, R.id.faqFragment,
                R.id.feedbackFragment, R.id.noConnFragment, R.id.paperFragment, R.id.shareFragment}) {
            assertBars(activity, screen, false, false);
        }
        assertBars(activity, R.id.syllabusFragment, false, true);
        assertBars(activity, R.id.minorFragment, true, true);
        assertBars(activity, R.id.majorFragment, true, true);

        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // Opened without animation so it is already fully open before the listener starts
        // recording state changes.
        drawer.openDrawer(Gravity.START, false);
        AtomicInteger drawerState = new AtomicInteger(DrawerLayout.STATE_IDLE);
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerState.set(newState);
            }
        });
        // With the drawer open, back only closes it: the state turns to settling as it slides, the
        // destination stays the major list, and no exit toast appears.
        activity.onBackPressed();
        assertEquals("the drawer slides closed", DrawerLayout.STATE_SETTLING, drawerState.get());
        assertEquals(R.id.majorFragment, destination(activity));
        assertNotEquals("Press back again to Exit", ShadowToast.getTextOfLatestToast());
    }
}
