/*
 * Checks the first screen after the splash: the major list destination, its toolbar title, the
 * visible bottom bar, an unlocked closed drawer and three list rows from the server that
 * AppTestSupport starts.
 */
package com.daldezo.allenmajortestpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {

    @Test
    public void splashLeadsToTheMajorListWithItsBars() {
        HomeActivity activity = launch();
        // destination idles the main looper first, so the splash's navigation has settled.
        assertEquals(R.id.majorFragment, destination(activity));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Major Test Papers", toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomNav).getVisibility());
        // A closed drawer is INVISIBLE; a hidden one would be GONE.
        assertNotEquals(View.GONE, activity.findViewById(R.id.navView).getVisibility());
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(android.view.Gravity.START));
        assertFalse(drawer.isDrawerOpen(android.view.Gravity.START));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Counts adapter items, not laid-out rows, waiting up to waitUntil's ten seconds for the
        // adapter to hold three.
        waitUntil("the rows show", () -> list.getAdapter().getItemCount() == 3);
    }
}
