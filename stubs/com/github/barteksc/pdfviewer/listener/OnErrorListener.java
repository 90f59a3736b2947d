package com.github.barteksc.pdfviewer.listener;

/**
 * Stand-in for the PDF viewer library (not served; a renderer, not rebuilt here). Told when a document can't be loaded.
 */
public interface OnErrorListener {
    void onError(Throwable t);
}
