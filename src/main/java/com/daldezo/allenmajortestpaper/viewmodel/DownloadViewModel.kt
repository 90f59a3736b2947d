/*
 * Runs one blocking Retrofit download on the IO dispatcher, started from init, and reports
 * progress through LiveData that the UI observes.
 */
package com.daldezo.allenmajortestpaper.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daldezo.allenmajortestpaper.repository.PaperRepository
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Downloads [url] into [file] as soon as it is made. [downloadState] carries the percentage done
 * (0 to 100), or 404 when the server answers with an error or the transfer fails; a failed
 * download leaves no file behind.
 */
class DownloadViewModel(private val url: String, private val file: File) : ViewModel() {
    private val state = MutableLiveData<Int>()
    val downloadState: LiveData<Int> = state

    init {
        // postValue is used throughout because this work runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) { download() }
    }

    private fun download() {
        try {
            val response = PaperRepository().downloadFile(url).execute()
            val body = response.body()
            // No file is opened on this path, so a rejected request leaves nothing on disk.
            if (!response.isSuccessful || body == null) {
                state.postValue(FAILED)
                return
            }
            body.use {
                val total = it.contentLength()
                var done = 0L
                file.parentFile?.mkdirs()
                file.outputStream().use { out ->
                    val input = it.byteStream()
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        done += n
                        // Long arithmetic keeps done * 100 from overflowing. The cap at 99 means
                        // 100 is posted only once the file is closed: 2000 of 2000 bytes still
                        // posts 99 here. An unknown length of -1 posts no progress at all.
                        if (total > 0) state.postValue((done * 100 / total).toInt().coerceAtMost(99))
                    }
                }
            }
            state.postValue(100)
        } catch (e: IOException) {
            // Covers errors from execute as well as failures while writing.
            file.delete()
            state.postValue(FAILED)
        }
    }

    companion object {
        const val FAILED = 404
    }
}
