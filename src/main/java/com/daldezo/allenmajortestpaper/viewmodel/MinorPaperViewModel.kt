package com.daldezo.allenmajortestpaper.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.daldezo.allenmajortestpaper.Model.MinorPaperList
import com.daldezo.allenmajortestpaper.Room.PaperListDatabase
import com.daldezo.allenmajortestpaper.repository.PaperRepository

class MinorPaperViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The same DAO serves the LiveData below and the refresh, so a refresh reaches observers
     * through Room.
     */
    private val dao = with(PaperListDatabase.Companion) { getDatabase(application) }.paperDao()
    /**
     * Each ViewModel's repository builds its own Retrofit service.
     */
    private val repository = PaperRepository()

    /** The cached minor papers, newest id first. */
    fun getPapers(): LiveData<List<MinorPaperList>> = dao.minorPapers

    /** Refreshes the cache from the server; on failure the cached rows stay. */
    suspend fun fetchPapers() = repository.refreshMinorPapers(dao)
}
