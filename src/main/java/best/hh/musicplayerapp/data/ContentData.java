/*
 * Holds a serializable list of song items. Each Item can be built from a database row and supplies
 * display values: a title prefixed with the singer, a display name that falls back to that title,
 * and a view count that is drawn at random.
 */
package best.hh.musicplayerapp.data;

import best.hh.musicplayerapp.db.ContentDataEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public class ContentData implements Serializable {
    /**
     * Created empty by the constructor and public, so callers fill or replace it directly.
     */
    public ArrayList<Item> contentList;

    public ContentData() {
        contentList = new ArrayList<>();
    }

    public static class Item implements Serializable {
        public Long id;
        // 视频Id
        public String videoId;
        public String title;
        // 原始标题
        public String titleOrigin;
        public String description;
        // 封面图片链接
        public String thumbnails;
        public String channelId;
        public String view = "1212";
        public Boolean isBookmarked = false;
        public Boolean isSelected = false;
        // 歌曲文件名
        public String fileName = "";
        // 合集名
        public String collectionName = "";
        // 歌手
        public String singer;
        public String videoName;
        // 相同歌手歌曲总数
        public Long sameSingerSize = 0L;

        public Item() {
        }

        /**
         * Copies only these columns, so videoName, fileName, collectionName and the flags keep
         * their defaults. The title joins singer and title: singer "A" and title "B" give "A - B",
         * and a null singer gives "null - B".
         */
        public Item(ContentDataEntity curItem) {
            id = curItem.id;
            videoId = curItem.videoId;
            title = curItem.singer + " - " + curItem.title;
            titleOrigin = curItem.titleOrigin;
            description = curItem.description;
            thumbnails = curItem.thumbnails;
            channelId = curItem.channelId;
            view = "1212";
            singer = curItem.singer;
        }

        /**
         * Adds six fresh draws in 0..14999, giving a value from 0 to 89994 that changes on every
         * call and does not use the view field.
         */
        public String getViewCount() {
            return String.valueOf(
                    new Random().nextInt(15000) + new Random().nextInt(15000)
                            + new Random().nextInt(15000) + new Random().nextInt(15000)
                            + new Random().nextInt(15000) + new Random().nextInt(15000)
            );
        }

        /**
         * True for null, for an empty string, or for any text that contains "null" as a substring,
         * so "nullify" also counts as empty.
         */
        public Boolean isNullOrEmpty(final String str) {
            return ((str == null) || (str.isEmpty()) || (str.contains("null")));
        }

        public String getVideoName() {
            // Items built from an entity leave videoName null, so they return the combined title.
            if (isNullOrEmpty(videoName)) return title;
            return videoName;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "id=" + id +
                    ", videoId='" + videoId + '\'' +
                    ", title='" + title + '\'' +
                    ", titleOrigin='" + titleOrigin + '\'' +
                    ", description='" + description + '\'' +
                    ", thumbnails='" + thumbnails + '\'' +
                    ", channelId='" + channelId + '\'' +
                    ", view='" + view + '\'' +
                    ", isBookmarked=" + isBookmarked +
                    ", isSelected=" + isSelected +
                    ", fileName='" + fileName + '\'' +
                    ", collectionName='" + collectionName + '\'' +
                    ", singer='" + singer + '\'' +
                    ", videoName='" + videoName + '\'' +
                    ", sameSingerSize=" + sameSingerSize +
                    '}';
        }
    }
}
