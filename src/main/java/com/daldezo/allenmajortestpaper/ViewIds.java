package com.daldezo.allenmajortestpaper;

/**
 * The view ids the code reads as ViewIds.x; each is R.id.x.
 */
public final class ViewIds {
    public static final int adViewContainer = R.id.adViewContainer;
    public static final int bottomNav = R.id.bottomNav;
    public static final int button = R.id.button;
    public static final int drawerLayout = R.id.drawerLayout;
    public static final int majorProgressBar = R.id.majorProgressBar;
    public static final int minorProgressBar = R.id.minorProgressBar;
    public static final int navView = R.id.navView;
    public static final int pdfView = R.id.pdfView;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int recyclerView = R.id.recyclerView;
    public static final int recycler_view = R.id.recycler_view;
    public static final int retryButton = R.id.retryButton;
    public static final int toolbar = R.id.toolbar;
    public static final int txtProgressPercent = R.id.txtProgressPercent;

    private ViewIds() {
    }
}
