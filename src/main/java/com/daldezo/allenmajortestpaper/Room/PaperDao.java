/*
 * Declares reads, inserts and deletes for the major and minor paper tables. Reads return LiveData
 * that is refreshed when its table changes. Writes take a Continuation, so Kotlin callers use them
 * as suspend functions.
 */
package com.daldezo.allenmajortestpaper.Room;

import androidx.lifecycle.LiveData;

import com.daldezo.allenmajortestpaper.Model.MajorPaperList;
import com.daldezo.allenmajortestpaper.Model.MinorPaperList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface PaperDao {
    LiveData<List<MajorPaperList>> getMajorPapers();

    Object insertMajorPapers(List<MajorPaperList> paperList, Continuation<? super Unit> continuation);

    Object deleteMajorPapers(Continuation<? super Unit> continuation);

    LiveData<List<MinorPaperList>> getMinorPapers();

    Object insertMinorPapers(List<MinorPaperList> paperList, Continuation<? super Unit> continuation);

    Object deleteMinorPapers(Continuation<? super Unit> continuation);
}
