/*
 * Implements ContentDataDAO over the table items, mapping each row to ContentDataEntity through
 * the columns pkId, id, videoId, titleOrigin, title, description, thumbnails, channelId, singer
 * and videoName. The constructor builds three reusable statement adapters, for insert-or-replace,
 * delete by pkId and update by pkId, and each write method runs one of them inside its own
 * transaction. Each read method acquires a pooled query, maps every returned row column by column,
 * then closes the cursor and releases the query in a finally block. All methods run synchronously
 * and block the calling thread.
 */
package best.hh.musicplayerapp.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContentDataDAO_Impl implements ContentDataDAO {
  // Shared by all adapters and queries. Every method first calls assertNotSuspendingTransaction on
  // it, which throws when the call comes from within a suspending transaction.
  private final RoomDatabase __db;

  // Holds one INSERT OR REPLACE statement. A row that breaks a uniqueness constraint is deleted
  // and the new row is written, so inserting an existing key again overwrites that row instead of
  // failing.
  private final EntityInsertionAdapter<ContentDataEntity> __insertionAdapterOfContentDataEntity;

  private final EntityDeletionOrUpdateAdapter<ContentDataEntity> __deletionAdapterOfContentDataEntity;

  private final EntityDeletionOrUpdateAdapter<ContentDataEntity> __updateAdapterOfContentDataEntity;

  // Each adapter pairs one SQL string with a bind method that fills its placeholders from an
  // entity. They are built once and reused for every call.
  public ContentDataDAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentDataEntity = new EntityInsertionAdapter<ContentDataEntity>(__db) {
      @Override
      public String createQuery() {
        // The ten placeholders follow this column order, so bind below must fill indices 1 to 10
        // in the same order.
        return "INSERT OR REPLACE INTO `items` (`pkId`,`id`,`videoId`,`titleOrigin`,`title`,`description`,`thumbnails`,`channelId`,`singer`,`videoName`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ContentDataEntity entity) {
        // Each nullable field binds NULL in its slot rather than being skipped, so every index
        // stays filled and the later columns never shift.
        if (entity.pkId == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.pkId);
        }
        if (entity.id == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.id);
        }
        if (entity.videoId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.videoId);
        }
        if (entity.titleOrigin == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.titleOrigin);
        }
        if (entity.title == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.title);
        }
        if (entity.description == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.description);
        }
        if (entity.thumbnails == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.thumbnails);
        }
        if (entity.channelId == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.channelId);
        }
        if (entity.singer == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.singer);
        }
        if (entity.videoName == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.videoName);
        }
      }
    };
    // Deletes by pkId only; the other fields of the passed entity are ignored.
    this.__deletionAdapterOfContentDataEntity = new EntityDeletionOrUpdateAdapter<ContentDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `items` WHERE `pkId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ContentDataEntity entity) {
        // A null pkId binds NULL, and pkId = NULL is never true in SQL, so such an entity deletes
        // nothing.
        if (entity.pkId == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.pkId);
        }
      }
    };
    // Used by update(). It rewrites every column of the row whose pkId matches the entity's.
    this.__updateAdapterOfContentDataEntity = new EntityDeletionOrUpdateAdapter<ContentDataEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint violation and undoes its change.
        // Placeholders 1 to 10 set the columns and placeholder 11 picks the row.
        return "UPDATE OR ABORT `items` SET `pkId` = ?,`id` = ?,`videoId` = ?,`titleOrigin` = ?,`title` = ?,`description` = ?,`thumbnails` = ?,`channelId` = ?,`singer` = ?,`videoName` = ? WHERE `pkId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ContentDataEntity entity) {
        if (entity.pkId == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.pkId);
        }
        if (entity.id == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.id);
        }
        if (entity.videoId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.videoId);
        }
        if (entity.titleOrigin == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.titleOrigin);
        }
        if (entity.title == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.title);
        }
        if (entity.description == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.description);
        }
        if (entity.thumbnails == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.thumbnails);
        }
        if (entity.channelId == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.channelId);
        }
        if (entity.singer == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.singer);
        }
        if (entity.videoName == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.videoName);
        }
        // The eleventh slot repeats pkId to find the row, so the key written in slot 1 equals the
        // key matched, and pkId itself never changes through this adapter.
        if (entity.pkId == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.pkId);
        }
      }
    };
  }

  @Override
  public void insert(final List<ContentDataEntity> items) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The adapter runs its statement once per list element, so an empty list writes nothing but
      // still commits.
      __insertionAdapterOfContentDataEntity.insert(items);
      // Marked successful only after every row is written. If any insert throws, endTransaction
      // rolls back the whole list, so the batch succeeds or fails as a whole.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void delete(final ContentDataEntity item) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle returns the affected row count, which is dropped here, so callers cannot tell
      // whether a row matched.
      __deletionAdapterOfContentDataEntity.handle(item);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void update(final ContentDataEntity... items) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // All entities in the varargs array are updated in this single transaction. An entity whose
      // pkId matches no row changes nothing and raises no error.
      __updateAdapterOfContentDataEntity.handleMultiple(items);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public ContentDataEntity getAnyItem() {
    // LIMIT 1 has no ORDER BY, so the query does not fix which row comes back.
    final String _sql = "SELECT * FROM items LIMIT 1";
    // Zero arguments are acquired because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, so the column order of SELECT * does not
      // matter. A missing column throws.
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pkId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfTitleOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "titleOrigin");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfThumbnails = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnails");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfSinger = CursorUtil.getColumnIndexOrThrow(_cursor, "singer");
      final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
      final ContentDataEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new ContentDataEntity();
        // Long columns are checked with isNull first because getLong gives a number for NULL,
        // which would turn a missing key into a value.
        if (_cursor.isNull(_cursorIndexOfPkId)) {
          _result.pkId = null;
        } else {
          _result.pkId = _cursor.getLong(_cursorIndexOfPkId);
        }
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getLong(_cursorIndexOfId);
        }
        // String columns need no check because getString returns null for a NULL value.
        _result.videoId = _cursor.getString(_cursorIndexOfVideoId);
        _result.titleOrigin = _cursor.getString(_cursorIndexOfTitleOrigin);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        _result.thumbnails = _cursor.getString(_cursorIndexOfThumbnails);
        _result.channelId = _cursor.getString(_cursorIndexOfChannelId);
        _result.singer = _cursor.getString(_cursorIndexOfSinger);
        _result.videoName = _cursor.getString(_cursorIndexOfVideoName);
      } else {
        // An empty table yields null rather than an empty entity, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally keeps both from leaking
      // when the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContentDataEntity> getItems() {
    final String _sql = "SELECT * FROM items";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pkId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfTitleOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "titleOrigin");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfThumbnails = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnails");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfSinger = CursorUtil.getColumnIndexOrThrow(_cursor, "singer");
      final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
      // Sized to the row count up front. An empty table gives an empty list, never null.
      final List<ContentDataEntity> _result = new ArrayList<ContentDataEntity>(_cursor.getCount());
      // The cursor starts before the first row, so each pass of the loop maps exactly one row.
      while(_cursor.moveToNext()) {
        final ContentDataEntity _item;
        _item = new ContentDataEntity();
        if (_cursor.isNull(_cursorIndexOfPkId)) {
          _item.pkId = null;
        } else {
          _item.pkId = _cursor.getLong(_cursorIndexOfPkId);
        }
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        _item.videoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.titleOrigin = _cursor.getString(_cursorIndexOfTitleOrigin);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.thumbnails = _cursor.getString(_cursorIndexOfThumbnails);
        _item.channelId = _cursor.getString(_cursorIndexOfChannelId);
        _item.singer = _cursor.getString(_cursorIndexOfSinger);
        _item.videoName = _cursor.getString(_cursorIndexOfVideoName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContentDataEntity> getItemsBySinger(final String singer) {
    final String _sql = "SELECT * FROM items WHERE singer = ?";
    // One argument slot is acquired for the single placeholder, which is filled at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null singer binds NULL, and singer = NULL matches no row in SQL. A null argument therefore
    // returns an empty list rather than the rows whose singer is null.
    if (singer == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, singer);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pkId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfTitleOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "titleOrigin");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfThumbnails = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnails");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfSinger = CursorUtil.getColumnIndexOrThrow(_cursor, "singer");
      final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
      // Same mapping as getItems, limited to rows whose singer equals the argument exactly,
      // including case under SQLite's default comparison.
      final List<ContentDataEntity> _result = new ArrayList<ContentDataEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContentDataEntity _item;
        _item = new ContentDataEntity();
        if (_cursor.isNull(_cursorIndexOfPkId)) {
          _item.pkId = null;
        } else {
          _item.pkId = _cursor.getLong(_cursorIndexOfPkId);
        }
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        _item.videoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.titleOrigin = _cursor.getString(_cursorIndexOfTitleOrigin);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.thumbnails = _cursor.getString(_cursorIndexOfThumbnails);
        _item.channelId = _cursor.getString(_cursorIndexOfChannelId);
        _item.singer = _cursor.getString(_cursorIndexOfSinger);
        _item.videoName = _cursor.getString(_cursorIndexOfVideoName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
