/*
 * Hands the url and file to DownloadViewModel, whose constructor arguments the default factory
 * cannot supply.
 */
package com.daldezo.allenmajortestpaper.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.io.File

/** Makes the [DownloadViewModel] that fetches [url] into [file]. */
class DownloadViewModelFactory(private val url: String, private val file: File) : ViewModelProvider.Factory {
    /**
     * The same DownloadViewModel is returned whatever modelClass asks for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DownloadViewModel(url, file) as T
}
