package best.hh.musicplayerapp.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/** The app's Room database; Room.databaseBuilder finds AppDatabase_Impl beside it. */
@Database(entities = {ContentDataEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract ContentDataDAO contentDataDAO();
}
