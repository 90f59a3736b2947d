package com.daldezo.allenmajortestpaper;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.k_2;
import androidx.navigation.x.e_2;
import androidx.navigation.x.g_2;

import com.google.android.gms.ads.o;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.c_2;

import g.t.c.f_2;

import java.util.HashMap;

/**
 * Hosts the navigation graph and shows or hides the bottom bar and drawer to suit each
 * destination.
 */
public final class HomeActivity extends androidx.appcompat.app.d_2 {
    private androidx.navigation.x.d_2 appBarConfiguration;
    private NavController navController;
    private HashMap viewCache;

    /**
     * Static entry points called from the destination listener.
     */
    public static final void hideBottomBarAndDrawer(HomeActivity activity) {
        activity.hideNavigationViews();
    }

    public static final void showDrawerOnly(HomeActivity activity) {
        activity.showNavigationDrawer();
    }

    public static final void showAllViews(HomeActivity activity) {
        activity.showAllNavigationViews();
    }

    private final void hideNavigationViews() {
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findCachedView(ViewIds.bottomNav);
        if (bottomNavigationView != null) {
            // 8 is View.GONE, 0 is View.VISIBLE.
            bottomNavigationView.setVisibility(8);
        }
        NavigationView navigationView = (NavigationView) findCachedView(ViewIds.navView);
        if (navigationView != null) {
            navigationView.setVisibility(8);
        }
        DrawerLayout drawerLayout = (DrawerLayout) findCachedView(ViewIds.drawerLayout);
        if (drawerLayout != null) {
            // Locks the drawer closed (1) so it cannot be swiped open while hidden; 0 unlocks it.
            drawerLayout.setDrawerLockMode(1);
        }
    }

    private final void showNavigationDrawer() {
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findCachedView(ViewIds.bottomNav);
        if (bottomNavigationView != null) {
            bottomNavigationView.setVisibility(8);
        }
        NavigationView navigationView = (NavigationView) findCachedView(ViewIds.navView);
        if (navigationView != null) {
            navigationView.setVisibility(0);
        }
        DrawerLayout drawerLayout = (DrawerLayout) findCachedView(ViewIds.drawerLayout);
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(0);
        }
        // Rebinds the drawer menu to the controller each time it is shown.
        NavigationView navigationView2 = (NavigationView) findCachedView(ViewIds.navView);
        if (navigationView2 != null) {
            NavController navController = this.navController;
            if (navController != null) {
                g_2.a(navigationView2, navController);
            } else {
                // navController is unset only when onCreate found no nav host fragment.
                f_2.p("navController");
                throw null;
            }
        }
    }

    private final void setupNavigationViews() {
        NavigationView navigationView = (NavigationView) findCachedView(ViewIds.navView);
        if (navigationView != null) {
            NavController navController = this.navController;
            if (navController != null) {
                g_2.a(navigationView, navController);
            } else {
                f_2.p("navController");
                throw null;
            }
        }
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findCachedView(ViewIds.bottomNav);
        if (bottomNavigationView != null) {
            NavController navController2 = this.navController;
            if (navController2 != null) {
                e_2.a(bottomNavigationView, navController2);
            } else {
                f_2.p("navController");
                throw null;
            }
        }
    }

    private final void showAllNavigationViews() {
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findCachedView(ViewIds.bottomNav);
        if (bottomNavigationView != null) {
            bottomNavigationView.setVisibility(0);
        }
        NavigationView navigationView = (NavigationView) findCachedView(ViewIds.navView);
        if (navigationView != null) {
            navigationView.setVisibility(0);
        }
        DrawerLayout drawerLayout = (DrawerLayout) findCachedView(ViewIds.drawerLayout);
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(0);
        }
        // Rebinds both menus on every visit to a default destination, not only once.
        setupNavigationViews();
    }

    private final void setupDestinationListener(NavController controller) {
        controller.a(new NavController.b_2() {
            @Override
            public final void a(NavController navController, k_2 destination, Bundle args) {
                f_2.e(navController, "<anonymous parameter 0>");
                f_2.e(destination, "destination");
                // Download and the listed content screens hide everything, syllabus keeps only the
                // drawer, and all other destinations show both menus.
                switch (destination.r()) {
                    case R.id.downloadFragment:
                        hideBottomBarAndDrawer(HomeActivity.this);
                        return;
                    case R.id.syllabusFragment:
                        showDrawerOnly(HomeActivity.this);
                        return;
                    case R.id.answerFragment:
                    case R.id.chatFragment:
                    case R.id.faqFragment:
                    case R.id.feedbackFragment:
                    case R.id.noConnFragment:
                    case R.id.paperFragment:
                    case R.id.shareFragment:
                        hideBottomBarAndDrawer(HomeActivity.this);
                        return;
                    default:
                        showAllViews(HomeActivity.this);
                        return;
                }
            }
        });
    }

    @Override
    public boolean E() {
        NavController navController2 = this.navController;
        if (navController2 != null) {
            androidx.navigation.x.d_2 configuration = this.appBarConfiguration;
            if (configuration != null) {
                return androidx.navigation.x.f_2.e(navController2, configuration);
            }
            f_2.p("appBarConfiguration");
            throw null;
        }
        f_2.p("navController");
        throw null;
    }

    /**
     * Cached per activity and never cleared. A missing id stores null, so findViewById runs again
     * on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final void exitApp() {
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        // 8388611 is Gravity.START: an open start drawer is closed instead of leaving the screen.
        if (((DrawerLayout) findCachedView(ViewIds.drawerLayout)).D(8388611)) {
            ((DrawerLayout) findCachedView(ViewIds.drawerLayout)).e(8388611);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Initialization status is ignored by the listener.
        o.a(this, AdInitListener.instance);
        c_2.m(this);
        Fragment navHostFragment = p().W(R.id.main_nav_host);
        if (navHostFragment != null) {
            this.navController = androidx.navigation.fragment.a.a(navHostFragment);
        }
        // These ids are the top-level destinations; the drawer passed below is tied to the up
        // button for them.
        androidx.navigation.x.d_2.b_2 builder = new androidx.navigation.x.d_2.b_2(R.id.minorFragment, R.id.majorFragment, R.id.noConnFragment, R.id.download);
        builder.b((DrawerLayout) findCachedView(ViewIds.drawerLayout));
        androidx.navigation.x.d_2 configuration = builder.a();
        f_2.d(configuration, "AppBarConfiguration.Buil\u2026\n                .build()");
        this.appBarConfiguration = configuration;
        G((Toolbar) findCachedView(ViewIds.toolbar));
        NavController navController2 = this.navController;
        if (navController2 != null) {
            androidx.navigation.x.d_2 configuration2 = this.appBarConfiguration;
            if (configuration2 != null) {
                androidx.navigation.x.c_2.a(this, navController2, configuration2);
                NavController navController3 = this.navController;
                if (navController3 != null) {
                    // Registered only after setup has succeeded with both the controller and the
                    // configuration.
                    setupDestinationListener(navController3);
                } else {
                    f_2.p("navController");
                    throw null;
                }
            } else {
                f_2.p("appBarConfiguration");
                throw null;
            }
        } else {
            f_2.p("navController");
            throw null;
        }
    }
}
