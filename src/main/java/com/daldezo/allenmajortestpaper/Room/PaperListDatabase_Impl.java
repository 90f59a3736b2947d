/*
 * Provides the concrete database behind PaperListDatabase. It tells Room how to create, drop, open
 * and validate the `major` and `minor` tables, and it registers both tables with the invalidation
 * tracker that drives PaperDaoImpl's LiveData. It can also wipe both tables in one transaction and
 * hands out a single PaperDaoImpl per instance. createOpenHelper wires a RoomOpenHelper delegate
 * into the configured SQLite open-helper factory, and Room calls the delegate's hooks when the
 * file is created, opened or migrated.
 */
package com.daldezo.allenmajortestpaper.Room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class PaperListDatabase_Impl extends PaperListDatabase {
  /**
   * volatile, so the double-checked lock in paperDao never publishes a partly built object to
   * another thread.
   */
  private volatile PaperDao _paperDao;
  
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 1. The first string passed after it must equal the one
    // createAllTables writes into room_master_table, because Room compares them on open to detect
    // a stored schema that does not match this code.
    RoomOpenHelper openHelper = new RoomOpenHelper(configuration, (RoomOpenHelper.Delegate)(new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Every column is NOT NULL and `id` is the primary key. Any change here must be mirrored
        // in onValidateSchema and in PaperDaoImpl's INSERT and cursor code.
        db.execSQL("CREATE TABLE IF NOT EXISTS `major` (`id` INTEGER NOT NULL, `paper_id` INTEGER NOT NULL, `date` TEXT NOT NULL, `name` TEXT NOT NULL, `paper_link` TEXT NOT NULL, `answer_link` TEXT NOT NULL, `syllabus` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `minor` (`id` INTEGER NOT NULL, `paper_id` INTEGER NOT NULL, `date` TEXT NOT NULL, `name` TEXT NOT NULL, `paper_link` TEXT NOT NULL, `answer_link` TEXT NOT NULL, `syllabus` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table keeps the identity string in its row with id 42.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6fa0f3b2cd7fee50e8c3566fad148801')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops both paper tables and then tells each registered callback that a destructive
        // migration happened.
        db.execSQL("DROP TABLE IF EXISTS `major`");
        db.execSQL("DROP TABLE IF EXISTS `minor`");
        List callbacks = PaperListDatabase_Impl.this.mCallbacks;
        if (callbacks != null) {
          Iterator iterator = callbacks.iterator();

          while (iterator.hasNext()) {
            Object callback = iterator.next();
            ((RoomDatabase.Callback)callback).onDestructiveMigration(db);
          }
        }

      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        List callbacks = PaperListDatabase_Impl.this.mCallbacks;
        if (callbacks != null) {
          Iterator iterator = callbacks.iterator();

          while (iterator.hasNext()) {
            Object callback = iterator.next();
            ((RoomDatabase.Callback)callback).onCreate(db);
          }
        }

      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored and invalidation tracking starts before user callbacks run, so
        // anything they do is already tracked.
        PaperListDatabase_Impl.this.mDatabase = db;
        PaperListDatabase_Impl.this.internalInitInvalidationTracker(db);
        List callbacks = PaperListDatabase_Impl.this.mCallbacks;
        if (callbacks != null) {
          Iterator iterator = callbacks.iterator();

          while (iterator.hasNext()) {
            Object callback = iterator.next();
            ((RoomDatabase.Callback)callback).onOpen(db);
          }
        }

      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> majorColumns = new HashMap<String, TableInfo.Column>(7);
        // The fourth argument is the primary-key position: 1 for `id`, 0 for columns outside the
        // key.
        majorColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String)null, 1));
        majorColumns.put("paper_id", new TableInfo.Column("paper_id", "INTEGER", true, 0, (String)null, 1));
        majorColumns.put("date", new TableInfo.Column("date", "TEXT", true, 0, (String)null, 1));
        majorColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String)null, 1));
        majorColumns.put("paper_link", new TableInfo.Column("paper_link", "TEXT", true, 0, (String)null, 1));
        majorColumns.put("answer_link", new TableInfo.Column("answer_link", "TEXT", true, 0, (String)null, 1));
        majorColumns.put("syllabus", new TableInfo.Column("syllabus", "TEXT", true, 0, (String)null, 1));
        HashSet<TableInfo.ForeignKey> majorForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> majorIndices = new HashSet<TableInfo.Index>(0);
        TableInfo majorExpected = new TableInfo("major", majorColumns, majorForeignKeys, majorIndices);
        // Reads the table as it actually exists in the file and compares it against the expected
        // shape.
        TableInfo majorExisting = TableInfo.read(db, "major");
        // `major` is checked first, and `minor` only if `major` matches. A mismatch returns a
        // failure naming the table with both the expected and found layouts.
        if (!majorExpected.equals(majorExisting)) {
          return new RoomOpenHelper.ValidationResult(false, "major(com.daldezo.allenmajortestpaper.Model.MajorPaperList).\n Expected:\n" + majorExpected + "\n Found:\n" + majorExisting);
        } else {
          HashMap<String, TableInfo.Column> minorColumns = new HashMap<String, TableInfo.Column>(7);
          minorColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String)null, 1));
          minorColumns.put("paper_id", new TableInfo.Column("paper_id", "INTEGER", true, 0, (String)null, 1));
          minorColumns.put("date", new TableInfo.Column("date", "TEXT", true, 0, (String)null, 1));
          minorColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String)null, 1));
          minorColumns.put("paper_link", new TableInfo.Column("paper_link", "TEXT", true, 0, (String)null, 1));
          minorColumns.put("answer_link", new TableInfo.Column("answer_link", "TEXT", true, 0, (String)null, 1));
          minorColumns.put("syllabus", new TableInfo.Column("syllabus", "TEXT", true, 0, (String)null, 1));
          HashSet<TableInfo.ForeignKey> minorForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
          HashSet<TableInfo.Index> minorIndices = new HashSet<TableInfo.Index>(0);
          TableInfo minorExpected = new TableInfo("minor", minorColumns, minorForeignKeys, minorIndices);
          TableInfo minorExisting = TableInfo.read(db, "minor");
          return !minorExpected.equals(minorExisting) ? new RoomOpenHelper.ValidationResult(false, "minor(com.daldezo.allenmajortestpaper.Model.MinorPaperList).\n Expected:\n" + minorExpected + "\n Found:\n" + minorExisting) : new RoomOpenHelper.ValidationResult(true, (String)null);
        }
      }
    }), "6fa0f3b2cd7fee50e8c3566fad148801", "614a34267c1c5e12f8bcc247a8bc89b9");
    SupportSQLiteOpenHelper.Configuration.Builder configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    configBuilder.name(configuration.name);
    configBuilder.callback(openHelper);
    SupportSQLiteOpenHelper.Configuration openHelperConfig = configBuilder.build();
    return configuration.sqliteOpenHelperFactory.create(openHelperConfig);
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `major`");
      _db.execSQL("DELETE FROM `minor`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Listing both tables lets writes to either reach the LiveData observers. The empty maps mean
    // there are no shadow tables or views to track.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "major", "minor");
  }

  @Override
  public PaperDao paperDao() {
    // A fast path without the lock once the dao exists; the second null check inside the lock
    // stops two threads from each building one.
    if (this._paperDao != null) {
      return this._paperDao;
    } else {
      Object lock = this;
      synchronized (lock) {
        if (this._paperDao == null) {
          this._paperDao = (PaperDao)(new PaperDaoImpl((RoomDatabase)this));
        }

        return this._paperDao;
      }
    }
  }
}
