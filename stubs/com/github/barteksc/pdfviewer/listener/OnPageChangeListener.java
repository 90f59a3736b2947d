package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the PDF viewer library (not served; a renderer, not rebuilt here). Told which page shows, of how many.
 */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
