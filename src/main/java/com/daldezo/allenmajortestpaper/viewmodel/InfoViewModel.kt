package com.daldezo.allenmajortestpaper.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the activity's screens: the paper chosen on a list and which of its files to show.
 */
class InfoViewModel : ViewModel() {
    /**
     * Index 0 is the id, 1 the paper link, 2 the answer link, and 3 the major flag, all as
     * strings.
     */
    private val paperDetails = MutableLiveData<ArrayList<String>>()
    private val type = MutableLiveData<Int>()

    /** 0 for the paper, 1 for its answers. */
    val pageType: LiveData<Int> = type

    /** Paper id, paper link, answer link, and 1 for a major paper or 0 for a minor one. */
    fun getPaperDetails(): LiveData<ArrayList<String>> = paperDetails

    fun setPaperInfo(paperId: Int, paperLink: String, answerLink: String, isMajor: Int) {
        // LiveData.setValue must run on the main thread. Each call replaces the whole list.
        paperDetails.value = arrayListOf(paperId.toString(), paperLink, answerLink, isMajor.toString())
    }

    fun setDownloadType(pageType: Int) {
        // Main thread only, as setValue requires.
        type.value = pageType
    }
}
