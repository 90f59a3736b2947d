/*
 * Implements PaperDao on a RoomDatabase. The constructor prepares two insertion adapters and two
 * shared DELETE statements once, and every method reuses them. Reads build LiveData through the
 * database's invalidation tracker, which reruns the query whenever the watched table is written.
 * Writes go through CoroutinesRoom.execute, which suspends the caller while a callable runs its
 * statement inside a transaction. The major and minor halves are mirror images that differ only in
 * table name and model class.
 */
package com.daldezo.allenmajortestpaper.Room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.daldezo.allenmajortestpaper.Model.MajorPaperList;
import com.daldezo.allenmajortestpaper.Model.MinorPaperList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PaperDaoImpl implements PaperDao {
  /**
   * The database whose transactions, invalidation tracker and statement pool every method here
   * uses.
   */
  private final RoomDatabase __db;

  /**
   * Compiles its INSERT once and reuses it for every element of a list passed to insert.
   */
  private final EntityInsertionAdapter<MajorPaperList> __insertionAdapterOfMajorPaperList;

  private final EntityInsertionAdapter<MinorPaperList> __insertionAdapterOfMinorPaperList;

  /**
   * acquire hands out the cached DELETE statement and release returns it, so repeated deletes
   * reuse one compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMajorPapers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMinorPapers;

  public PaperDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMajorPaperList = new EntityInsertionAdapter<MajorPaperList>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row whose id already exists instead of failing. For example,
        // inserting id 5 twice leaves one row holding the second object's values. The seven
        // placeholders are numbered 1 to 7 in this column order.
        return "INSERT OR REPLACE INTO `major` (`id`,`paper_id`,`date`,`name`,`paper_link`,`answer_link`,`syllabus`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MajorPaperList value) {
        // Bind positions must match the column list in createQuery. Ints go through bindLong, and
        // each string is checked so that a null field is bound explicitly as SQL NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPaper_id());
        if (value.getDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDate());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPaper_link() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPaper_link());
        }
        if (value.getAnswer_link() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAnswer_link());
        }
        if (value.getSyllabus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSyllabus());
        }
      }
    };
    this.__insertionAdapterOfMinorPaperList = new EntityInsertionAdapter<MinorPaperList>(__db) {
      @Override
      public String createQuery() {
        // Same statement as the major adapter but aimed at `minor`; the bind positions below must
        // keep this column order.
        return "INSERT OR REPLACE INTO `minor` (`id`,`paper_id`,`date`,`name`,`paper_link`,`answer_link`,`syllabus`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MinorPaperList value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPaper_id());
        if (value.getDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDate());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPaper_link() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPaper_link());
        }
        if (value.getAnswer_link() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAnswer_link());
        }
        if (value.getSyllabus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSyllabus());
        }
      }
    };
    // With no WHERE clause this removes every row of `major`, and the same holds for `minor`
    // below.
    this.__preparedStmtOfDeleteMajorPapers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE  FROM major";
        return query;
      }
    };
    this.__preparedStmtOfDeleteMinorPapers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE  FROM minor";
        return query;
      }
    };
  }

  @Override
  public LiveData<List<MajorPaperList>> getMajorPapers() {
    // Newest ids come first: rows with ids 3, 7 and 5 come back as 7, 5, 3.
    final String _sql = "SELECT * FROM major ORDER BY id DESC";
    // The query has no bind arguments, hence 0. It is released in finalize rather than after each
    // run, because the tracker may rerun this same statement every time `major` changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only `major` is watched, so writes to `minor` never refresh this LiveData. false means each
    // rerun is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"major"}, false, new Callable<List<MajorPaperList>>() {
      @Override
      public List<MajorPaperList> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once, before the loop, so the column order of
          // SELECT * does not matter, and a missing column throws instead of yielding misread
          // data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPaperId = CursorUtil.getColumnIndexOrThrow(_cursor, "paper_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPaperLink = CursorUtil.getColumnIndexOrThrow(_cursor, "paper_link");
          final int _cursorIndexOfAnswerLink = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_link");
          final int _cursorIndexOfSyllabus = CursorUtil.getColumnIndexOrThrow(_cursor, "syllabus");
          // Presized from the row count; an empty table yields an empty list, not null.
          final List<MajorPaperList> _result = new ArrayList<MajorPaperList>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MajorPaperList _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpPaperId;
            _tmpPaperId = _cursor.getInt(_cursorIndexOfPaperId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPaper_link;
            _tmpPaper_link = _cursor.getString(_cursorIndexOfPaperLink);
            final String _tmpAnswer_link;
            _tmpAnswer_link = _cursor.getString(_cursorIndexOfAnswerLink);
            final String _tmpSyllabus;
            _tmpSyllabus = _cursor.getString(_cursorIndexOfSyllabus);
            // Argument order must match the MajorPaperList constructor, or values land in the
            // wrong fields.
            _item = new MajorPaperList(_tmpId,_tmpPaperId,_tmpDate,_tmpName,_tmpPaper_link,_tmpAnswer_link,_tmpSyllabus);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when this callable is garbage collected, since the
        // LiveData may rerun the query at any time before then.
        _statement.release();
      }
    });
  }

  @Override
  public Object insertMajorPapers(final List<MajorPaperList> paperList,
      Continuation<? super Unit> continuation) {
    // true asks Room to run the callable on its transaction executor. The return value and
    // continuation follow the Kotlin suspend convention, resuming the caller with Unit once the
    // insert is done.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // If insert throws partway through the list, setTransactionSuccessful is skipped and
        // endTransaction rolls back, so a list is stored either entirely or not at all.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMajorPaperList.insert(paperList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteMajorPapers(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement is acquired before the transaction and released in finally, after
        // endTransaction, so it goes back to the pool even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMajorPapers.acquire();
        __db.beginTransaction();
        try {
          // The number of deleted rows is returned by this call but ignored; deleting from an
          // empty table simply affects nothing.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteMajorPapers.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<MinorPaperList>> getMinorPapers() {
    // Same read as getMajorPapers, aimed at `minor` and watching only that table.
    final String _sql = "SELECT * FROM minor ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"minor"}, false, new Callable<List<MinorPaperList>>() {
      @Override
      public List<MinorPaperList> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPaperId = CursorUtil.getColumnIndexOrThrow(_cursor, "paper_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPaperLink = CursorUtil.getColumnIndexOrThrow(_cursor, "paper_link");
          final int _cursorIndexOfAnswerLink = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_link");
          final int _cursorIndexOfSyllabus = CursorUtil.getColumnIndexOrThrow(_cursor, "syllabus");
          final List<MinorPaperList> _result = new ArrayList<MinorPaperList>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MinorPaperList _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpPaperId;
            _tmpPaperId = _cursor.getInt(_cursorIndexOfPaperId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpPaper_link;
            _tmpPaper_link = _cursor.getString(_cursorIndexOfPaperLink);
            final String _tmpAnswer_link;
            _tmpAnswer_link = _cursor.getString(_cursorIndexOfAnswerLink);
            final String _tmpSyllabus;
            _tmpSyllabus = _cursor.getString(_cursorIndexOfSyllabus);
            // Argument order must match the MinorPaperList constructor.
            _item = new MinorPaperList(_tmpId,_tmpPaperId,_tmpDate,_tmpName,_tmpPaper_link,_tmpAnswer_link,_tmpSyllabus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object insertMinorPapers(final List<MinorPaperList> paperList,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Runs inside the transaction begun above, so a failure midway rolls back the whole
          // list.
          __insertionAdapterOfMinorPaperList.insert(paperList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteMinorPapers(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Acquired before the transaction and released in finally, like the major delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMinorPapers.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteMinorPapers.release(_stmt);
        }
      }
    }, continuation);
  }
}
