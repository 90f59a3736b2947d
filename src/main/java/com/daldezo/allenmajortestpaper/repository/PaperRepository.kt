package com.daldezo.allenmajortestpaper.repository

import android.util.Log
import com.daldezo.allenmajortestpaper.Room.PaperDao
import com.daldezo.allenmajortestpaper.c.PaperService
import java.io.IOException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The paper server, reached through PaperService, and the Room cache of its lists.
 */
class PaperRepository {

    /**
     * Each repository builds its own service. The base URL is the system property if set, else the
     * default. Retrofit rejects a base URL whose path does not end in "/".
     */
    private val service: PaperService = Retrofit.Builder()
        .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)!!)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(PaperService::class.java)

    /**
     * Replaces the cached major papers with the server's list. When the server can't be reached
     * or answers with an error, the cached rows stay.
     */
    suspend fun refreshMajorPapers(dao: PaperDao) {
        // The call runs synchronously and blocks the calling thread. Each refresh reads a new Call
        // from the service, since a Retrofit Call can run only once.
        val papers = fetch(service.majorPapers) ?: return
        // The DAO's suspend functions get the current continuation directly. Old rows are deleted
        // before the new list is inserted.
        suspendCoroutineUninterceptedOrReturn<Unit> { dao.deleteMajorPapers(it) }
        suspendCoroutineUninterceptedOrReturn<Unit> { dao.insertMajorPapers(papers, it) }
    }

    /** The same as [refreshMajorPapers] for the minor papers. */
    suspend fun refreshMinorPapers(dao: PaperDao) {
        val papers = fetch(service.minorPapers) ?: return
        suspendCoroutineUninterceptedOrReturn<Unit> { dao.deleteMinorPapers(it) }
        suspendCoroutineUninterceptedOrReturn<Unit> { dao.insertMinorPapers(papers, it) }
    }

    /** Starts a streamed download of [url]; relative links resolve against the server's address. */
    fun downloadFile(url: String): Call<ResponseBody> = service.downloadFile(url)

    /**
     * Only IOException is caught and logged. An error status yields null without a log line.
     */
    private fun <T> fetch(call: Call<List<T>>): List<T>? = try {
        val response = call.execute()
        // A successful response with no body also gives null, so the cache stays.
        if (response.isSuccessful) response.body() else null
    } catch (e: IOException) {
        Log.w(TAG, "Paper list not fetched", e)
        null
    }

    companion object {
        private const val TAG = "PaperRepository"

        /** The system property that points the app at the paper server. */
        const val BASE_URL_PROPERTY = "paper.server.url"

        /** The paper server's stand-in on this machine (see the README). */
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8642/"
    }
}
