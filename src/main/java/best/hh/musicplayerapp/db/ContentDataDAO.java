/*
 * Room turns these declarations into SQL on the items table. App seeds the table with insert and
 * uses getAnyItem to detect an empty table; the view models read songs through getItems and
 * getItemsBySinger.
 */
package best.hh.musicplayerapp.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/** The songs table; ContentDataDAO_Impl runs it. */
@Dao
public interface ContentDataDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<ContentDataEntity> items);

    /**
     * Matches by pkId, so an entity with a null or unknown pkId deletes nothing.
     */
    @Delete
    void delete(ContentDataEntity item);

    @Update
    void update(ContentDataEntity... items);

    @Query("SELECT * FROM items LIMIT 1")
    ContentDataEntity getAnyItem();

    @Query("SELECT * FROM items")
    List<ContentDataEntity> getItems();

    @Query("SELECT * FROM items WHERE singer = :singer")
    List<ContentDataEntity> getItemsBySinger(String singer);
}
