package com.daldezo.allenmajortestpaper.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.daldezo.allenmajortestpaper.Model.MajorPaperList
import com.daldezo.allenmajortestpaper.Room.PaperListDatabase
import com.daldezo.allenmajortestpaper.repository.PaperRepository

class MajorPaperViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The same DAO serves the LiveData below and the refresh, so a refresh reaches observers
     * through Room.
     */
    private val dao = with(PaperListDatabase.Companion) { getDatabase(application) }.paperDao()
    /**
     * Each ViewModel's repository builds its own Retrofit service.
     */
    private val repository = PaperRepository()

    /** The cached major papers, newest id first. */
    val papers: LiveData<List<MajorPaperList>> = dao.majorPapers

    /** Refreshes the cache from the server; on failure the cached rows stay. */
    suspend fun fetchPapers() = repository.refreshMajorPapers(dao)
}
