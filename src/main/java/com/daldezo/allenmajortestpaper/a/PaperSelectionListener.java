/*
 * Callback through which the paper adapters report a tapped card and its list type.
 */
package com.daldezo.allenmajortestpaper.a;

public interface PaperSelectionListener {

    public void onPaperSelected(int id, String paper_url, String answer_url, int isMajor);
}
