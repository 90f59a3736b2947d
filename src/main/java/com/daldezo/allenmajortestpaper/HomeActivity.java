/*
 * Hosts the main screen, where a toolbar, a drawer and a bottom bar are tied to a NavController
 * taken from the nav host fragment. onCreate sets things up in a fixed order: content view, ads
 * and Firebase initialization, controller lookup, app bar configuration, action bar, and finally
 * the destination listener. On each destination change, the listener picks one of three visibility
 * modes for the bottom bar and the drawer. Views are looked up through a lazily filled id cache.
 * The navController and appBarConfiguration fields must be set in onCreate before any other method
 * uses them, or those methods throw an uninitialized-property exception.
 */
package com.daldezo.allenmajortestpaper;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class HomeActivity extends AppCompatActivity {
    /**
     * Built in onCreate from the top-level destination ids and the drawer layout;
     * onSupportNavigateUp throws if it is still null.
     */
    private AppBarConfiguration appBarConfiguration;
    /**
     * Set in onCreate only when the nav host fragment is found; every later use checks it and
     * throws when it is null.
     */
    private NavController navController;
    /**
     * Maps a view id to the view found for it; created on the first findCachedView call.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Each of these three static methods only delegates to the matching private visibility method
     * on the given activity; the destination listener calls them.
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

    /**
     * Full-screen mode: both navigation views are hidden. Each view is null-checked, so an id
     * missing from the layout is skipped.
     */
    private final void hideNavigationViews() {
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findCachedView(R.id.bottomNav);
        if (bottomNavigationView != null) {
            bottomNavigationView.setVisibility(View.GONE);
        }
        NavigationView navigationView = (NavigationView) findCachedView(R.id.navView);
        if (navigationView != null) {
            navigationView.setVisibility(View.GONE);
        }
        DrawerLayout drawerLayout = (DrawerLayout) findCachedView(R.id.drawerLayout);
        if (drawerLayout != null) {
            // Locks the drawer closed so it cannot be swiped open while hidden.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Drawer-only mode: the bottom bar is hidden, the drawer is shown and unlocked, and the drawer
     * menu is bound to the controller again.
     */
    private final void showNavigationDrawer() {
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findCachedView(R.id.bottomNav);
        if (bottomNavigationView != null) {
            bottomNavigationView.setVisibility(View.GONE);
        }
        NavigationView navigationView = (NavigationView) findCachedView(R.id.navView);
        if (navigationView != null) {
            navigationView.setVisibility(View.VISIBLE);
        }
        DrawerLayout drawerLayout = (DrawerLayout) findCachedView(R.id.drawerLayout);
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        // The cache returns the same instance as the lookup above, so this binds the drawer that
        // was just made visible; it throws only when the view exists but navController is null.
        NavigationView navigationView2 = (NavigationView) findCachedView(R.id.navView);
        if (navigationView2 != null) {
            NavController navController = this.navController;
            if (navController != null) {
                NavigationUI.setupWithNavController(navigationView2, navController);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
        }
    }

    /**
     * Binds both menus so that tapping an item navigates and the checked item follows the current
     * destination. It runs on every default-mode destination change, so the binding is repeated
     * each time.
     */
    private final void setupNavigationViews() {
        NavigationView navigationView = (NavigationView) findCachedView(R.id.navView);
        if (navigationView != null) {
            NavController navController = this.navController;
            if (navController != null) {
                NavigationUI.setupWithNavController(navigationView, navController);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
        }
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findCachedView(R.id.bottomNav);
        if (bottomNavigationView != null) {
            NavController navController2 = this.navController;
            if (navController2 != null) {
                NavigationUI.setupWithNavController(bottomNavigationView, navController2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
        }
    }

    private final void showAllNavigationViews() {
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findCachedView(R.id.bottomNav);
        if (bottomNavigationView != null) {
            bottomNavigationView.setVisibility(View.VISIBLE);
        }
        NavigationView navigationView = (NavigationView) findCachedView(R.id.navView);
        if (navigationView != null) {
            navigationView.setVisibility(View.VISIBLE);
        }
        DrawerLayout drawerLayout = (DrawerLayout) findCachedView(R.id.drawerLayout);
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        // Binding happens after the views are made visible, so both menus reflect the destination
        // being entered.
        setupNavigationViews();
    }

    /**
     * Chooses a visibility mode from the destination id. For example, syllabusFragment gives
     * drawer only, paperFragment hides both bars, and an id not listed, such as minorFragment,
     * shows everything.
     */
    private final void setupDestinationListener(NavController controller) {
        controller.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle args) {
                // These checks throw if the controller passes a null argument.
                Intrinsics.checkNotNullParameter(navController, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(destination, "destination");
                switch (destination.getId()) {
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
                    // Any destination id not matched above falls here and restores both navigation
                    // views.
                    default:
                        showAllViews(HomeActivity.this);
                        return;
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // With the drawer set as the openable layout, navigateUp opens the drawer at a top-level
        // destination and otherwise pops back. It returns whether the up action was handled.
        NavController navController2 = this.navController;
        if (navController2 != null) {
            AppBarConfiguration configuration = this.appBarConfiguration;
            if (configuration != null) {
                return NavigationUI.navigateUp(navController2, configuration);
            }
            Intrinsics.throwUninitializedPropertyAccessException("appBarConfiguration");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("navController");
        throw null;
    }

    /**
     * Each id is passed to findViewById until a non-null view is found. A null result is stored,
     * but get returns null for it again, so the next call retries the lookup. The result is not
     * type-checked; callers cast it.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * finishAffinity closes this activity and the activities below it in the task that share its
     * affinity.
     */
    public final void exitApp() {
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        // An open start drawer is closed instead of leaving the screen.
        if (((DrawerLayout) findCachedView(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START)) {
            ((DrawerLayout) findCachedView(R.id.drawerLayout)).closeDrawer(GravityCompat.START);
        } else {
            // With the drawer closed, the default back handling runs.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before any findCachedView call, because findViewById finds
        // nothing without a layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        MobileAds.initialize(this, AdInitListener.instance);
        FirebaseApp.initializeApp(this);
        // If the nav host fragment is absent, navController stays null and the setup below throws.
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.main_nav_host);
        if (navHostFragment != null) {
            this.navController = NavHostFragment.findNavController(navHostFragment);
        }
        // The up button shows the drawer toggle instead of a back arrow at these four destination
        // ids.
        AppBarConfiguration.Builder builder = new AppBarConfiguration.Builder(R.id.minorFragment, R.id.majorFragment, R.id.noConnFragment, R.id.download);
        builder.setOpenableLayout((DrawerLayout) findCachedView(R.id.drawerLayout));
        AppBarConfiguration configuration = builder.build();
        this.appBarConfiguration = configuration;
        // The toolbar must be installed as the action bar before setupActionBarWithNavController,
        // which updates that action bar's title and up icon.
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        NavController navController2 = this.navController;
        if (navController2 != null) {
            AppBarConfiguration configuration2 = this.appBarConfiguration;
            if (configuration2 != null) {
                NavigationUI.setupActionBarWithNavController(this, navController2, configuration2);
                NavController navController3 = this.navController;
                if (navController3 != null) {
                    // The listener is registered last. When a current destination already exists,
                    // the controller reports it at once, so the first visibility mode is applied
                    // here.
                    setupDestinationListener(navController3);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("appBarConfiguration");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
    }
}
