/*
 * Checks the major and minor paper lists against the test server's rows and the Room cache behind
 * them. The tests cover row order, row text, which of the open and download icons each row shows,
 * how a tap depends on the saved file and the network, and when an empty cache sends the app to
 * the no-connection screen. The last test drives the DAO directly: its suspend calls run through
 * runBlocking, and its LiveData is read through a temporary forever observer.
 */
package com.daldezo.allenmajortestpaper;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.daldezo.allenmajortestpaper.Model.MajorPaperList;
import com.daldezo.allenmajortestpaper.Room.PaperDao;
import com.daldezo.allenmajortestpaper.Room.PaperListDatabase;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaperListTest extends AppTestSupport {

    /**
     * A saved paper shows the open icon and hides the download icon, and an unsaved one the
     * reverse; the hidden icon must be INVISIBLE, not GONE.
     */
    private static void assertRow(View row, String name, String date, String syllabus, boolean onDisk) {
        assertEquals(name, text(row, R.id.name));
        assertEquals(date, text(row, R.id.date));
        assertEquals(syllabus, text(row, R.id.syllabus));
        assertEquals(onDisk ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.open).getVisibility());
        assertEquals(onDisk ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.download).getVisibility());
    }

    @Test
    public void majorListShowsTheServersRowsNewestFirst() throws Exception {
        // Only 102p is saved, so just the middle row, Major Test 2, shows as on disk.
        onDisk("102p");
        HomeActivity activity = launch();
        RecyclerView list = shownList(activity, R.id.recyclerView, 3);
        assertRow(list.getChildAt(0), "Major Test 3", "2021-03-21", "Syllabus 5 and 6", false);
        assertRow(list.getChildAt(1), "Major Test 2", "2021-02-14", "Syllabus 3 and 4", true);
        assertRow(list.getChildAt(2), "Major Test 1", "2021-01-10", "Syllabus 1 and 2", false);
        // The progress bar is expected to be hidden once the rows have arrived.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.majorProgressBar).getVisibility());
    }

    @Test
    public void minorListShowsTheServersRowsNewestFirst() throws Exception {
        onDisk("201p");
        HomeActivity activity = launch();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.minorFragment);
        assertEquals(R.id.minorFragment, destination(activity));
        RecyclerView list = shownList(activity, R.id.recycler_view, 2);
        assertRow(list.getChildAt(0), "Minor Test 2", "2020-12-06", "Syllabus 2", false);
        assertRow(list.getChildAt(1), "Minor Test 1", "2020-11-08", "Syllabus 1", true);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.minorProgressBar).getVisibility());
    }

    @Test
    public void tappingARowOpensAPaperOnDiskAndNeedsTheNetworkOtherwise() throws Exception {
        onDisk("103p");
        HomeActivity activity = launch();
        RecyclerView list = shownList(activity, R.id.recyclerView, 3);
        // Going offline after the list shows: row 1 (102, not saved) cannot download and stays on
        // the list, while row 0 (103, saved) opens without the network.
        setOnline(false);
        list.getChildAt(1).performClick();
        assertEquals("No Internet Connection Available.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.majorFragment, destination(activity));
        list.getChildAt(0).performClick();
        assertEquals(R.id.paperFragment, destination(activity));
    }

    @Test
    public void offlineWithAnEmptyCacheGoesToTheNoConnectionScreen() {
        stopServer();
        setOnline(false);
        HomeActivity activity = launch();
        waitUntil("the no-connection screen shows", () -> destination(activity) == R.id.noConnFragment);
    }

    @Test
    public void aListStopsObservingWithItsViewSoACacheEmptiedOfflineNavigatesOnce() throws Exception {
        HomeActivity activity = launch();
        // Visiting the minor list and returning destroys its view. Emptying both caches offline
        // must then lead to the no-connection screen through the visible list alone, not once more
        // from the minor list's stale observer.
        shownList(activity, R.id.recyclerView, 3);
        BottomNavigationView bottomNav = activity.findViewById(R.id.bottomNav);
        bottomNav.setSelectedItemId(R.id.minorFragment);
        shownList(activity, R.id.recycler_view, 2);
        bottomNav.setSelectedItemId(R.id.majorFragment);
        shownList(activity, R.id.recyclerView, 3);
        setOnline(false);
        PaperDao dao = PaperListDatabase.Companion.getDatabase(activity).paperDao();
        // The minor cache is emptied first, while the minor list is off screen; only clearing the
        // major rows that the shown list observes should navigate.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> dao.deleteMinorPapers(cont));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> dao.deleteMajorPapers(cont));
        waitUntil("the no-connection screen shows", () -> destination(activity) == R.id.noConnFragment);
        assertEquals(R.id.noConnFragment, destination(activity));
    }

    @Test
    public void theCachedRowsStayWhenTheServerIsDown() {
        // The first launch fills the cache from the server, and the second launch, with the server
        // stopped, still shows those three rows.
        shownList(launch(), R.id.recyclerView, 3);
        stopServer();
        shownList(launch(), R.id.recyclerView, 3);
    }

    /**
     * Observes forever because the test has no lifecycle owner, then removes the observer after
     * the first non-null value. An empty list counts as an answer, since only null keeps the wait
     * going.
     */
    private static <T> T await(LiveData<T> data) {
        AtomicReference<T> value = new AtomicReference<>();
        Observer<T> observer = value::set;
        data.observeForever(observer);
        waitUntil("the query answers", () -> value.get() != null);
        data.removeObserver(observer);
        return value.get();
    }

    private static MajorPaperList paper(int id, String name) {
        // Derives the other fields from the id: id 2 gives 102, 2021-01-02, p2, a2 and s2.
        return new MajorPaperList(id, 100 + id, "2021-01-0" + id, name, "p" + id, "a" + id, "s" + id);
    }

    @Test
    public void daoReplacesRowsBySameIdOrdersByIdDescendingAndClears() throws Exception {
        PaperDao dao = PaperListDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).paperDao();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                dao.insertMajorPapers(Arrays.asList(paper(1, "one"), paper(3, "three"), paper(2, "two")), cont));
        // Inserting id 2 again replaces that row instead of adding a fourth, so three rows remain
        // and row 2 carries the new name.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                dao.insertMajorPapers(Arrays.asList(paper(2, "two again")), cont));
        // Rows come back ordered by id descending, 3, 2, 1, whatever the insert order (here 1, 3,
        // 2).
        List<MajorPaperList> rows = await(dao.getMajorPapers());
        assertEquals(3, rows.size());
        assertEquals("three", rows.get(0).getName());
        assertEquals("two again", rows.get(1).getName());
        assertEquals("one", rows.get(2).getName());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> dao.deleteMajorPapers(cont));
        assertEquals(0, await(dao.getMajorPapers()).size());
    }
}
