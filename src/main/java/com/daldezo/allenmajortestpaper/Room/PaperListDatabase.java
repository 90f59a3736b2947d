package com.daldezo.allenmajortestpaper.Room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Room database over the `major` and `minor` tables. PaperListDatabase_Impl supplies the concrete
 * schema and the DAO.
 */
public abstract class PaperListDatabase extends RoomDatabase {

  private static volatile PaperListDatabase INSTANCE;
  public static final PaperListDatabase.Companion Companion = new PaperListDatabase.Companion();

  public abstract PaperDao paperDao();

  public static final class Companion {
    private Companion() {
    }

    // Returns the cached database, building and caching it on first use.
    public final PaperListDatabase getDatabase(final Context context) {
      PaperListDatabase instance = PaperListDatabase.INSTANCE;
      if (instance != null) {
        return instance;
      } else {
        synchronized (this) {
          // Another thread may have built it while this one waited for the lock.
          if (PaperListDatabase.INSTANCE != null) {
            return PaperListDatabase.INSTANCE;
          }
          // The application context is used so the cached database does not hold on to an activity
          // or other short-lived context.
          PaperListDatabase database = Room.databaseBuilder(context.getApplicationContext(), PaperListDatabase.class, "paper_database").build();
          PaperListDatabase.INSTANCE = database;
          return database;
        }
      }
    }

  }
}
