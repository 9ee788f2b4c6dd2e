/*
 * Room maps each public field to a column of the items table; pkId is the generated key, while id
 * is copied from the song data and may be null.
 */
package best.hh.musicplayerapp.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of the items table: one song. */
@Entity(tableName = "items")
public class ContentDataEntity {
    @PrimaryKey(autoGenerate = true)
    public Long pkId;
    public Long id;
    public String videoId;
    public String titleOrigin;
    public String title;
    public String description;
    public String thumbnails;
    public String channelId;
    public String singer;
    public String videoName;
}
