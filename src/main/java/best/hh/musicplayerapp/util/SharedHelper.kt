/*
 * Keeps the app's small persistent settings and counters in one private SharedPreferences file
 * named after the package, reached through static companion methods. init must run with the
 * Application before any other call, because prefs is created lazily from the lateinit context and
 * then reused. Most methods read or write a single key. Bookmarks are stored as one JSON object
 * string mapping videoId to BookmarkDTO, and that string is rewritten whole on each add or remove.
 * The call count and ad count carry state between calls, so their results depend on earlier calls.
 */
package best.hh.musicplayerapp.util

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import best.hh.musicplayerapp.data.BookmarkDTO
import best.hh.musicplayerapp.data.ContentData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SharedHelper {
    companion object {
        private const val CAN_PLAY_COUNT_KEY = "can_play_count"
        private const val VOTE_HISTORY = "vote_history"
        private const val BONUS_HISTORY = "bonus_history"
        private var NOTI_COUNT = "noti_count"
        private var AD_COUNT_KEY = "adcount"
        private var REPORT_BOARD_KEY = "reportboard"
        private var CALL_COUNT_KEY = "call_count_list"
        private var BOARDLIST_KEY = "board_list"
        private var BOOKMARK_KEY = "board_bookmark"
        private var ZONE_KEY = "zone"
        private var SHOWING_WEATHER_KEY = "see_weather"
        private const val LIKE_KEY = "board_like"
        private const val HEART_BOARD_KEY = "heartboard"
        private var IS_FIRST_LAUNCH = "is_first_launch"
        private var IS_FIRST_ADS = "is_first_ads"
        private var IS_FIRST_DIALOG = "is_first_dialog"
        private val dirName = "nightletter"
        lateinit var directoryName: String
        private var NOTI_ENABLED = "noti_enabled"
        private const val FREE_KEY = "is_free"



        private lateinit var context: Context
        fun init(context: Application) {
            this.context = context
        }

        private val prefs: SharedPreferences by lazy {
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        }

        /**
         * The first-launch, first-ads and first-dialog flags read true until their matching
         * setIsNot call writes false.
         */
        fun isFirstLaunch(): Boolean {
            return prefs.getBoolean(IS_FIRST_LAUNCH, true)
        }

        fun setIsNotFirstLaunch() {
            prefs.edit {
                putBoolean(IS_FIRST_LAUNCH, false)
            }
        }

        fun isFirstAds(): Boolean {
            return prefs.getBoolean(IS_FIRST_ADS, true)
        }

        fun setIsNotFirstAds() {
            prefs.edit {
                putBoolean(IS_FIRST_ADS, false)
            }
        }

        fun isFirstShowDialog(): Boolean {
            return prefs.getBoolean(IS_FIRST_DIALOG, true)
        }

        fun setIsNotFirstShowDialog() {
            prefs.edit {
                putBoolean(IS_FIRST_DIALOG, false)
            }
        }

        /**
         * Read-modify-write: loads the map, adds or replaces the entry for song.videoId, and
         * stores the whole map again; re-bookmarking an existing id keeps its place in the
         * LinkedHashMap order.
         */
        fun bookmarkSongDTO(song: ContentData.Item) {
            val newBookmarkDTO = BookmarkDTO("board", songvideo = song)
            val data = getBookmarkDTO()
            data[song.videoId] = newBookmarkDTO
            val json = JsonUtil.getToJson(data)
            prefs.edit {
                putString(BOOKMARK_KEY, json)
            }
        }

        fun removeSongDTO(bookmarkDTO: BookmarkDTO) {
            val json = prefs.getString(BOOKMARK_KEY, "") ?: ""
            // Nothing is stored, so there is nothing to remove and prefs are left untouched.
            if (json.isBlank()) return

            val gson = Gson()
            val type = object : TypeToken<LinkedHashMap<String, BookmarkDTO>>() {}.type
            val map: LinkedHashMap<String, BookmarkDTO> = gson.fromJson(json, type)

            map.remove(bookmarkDTO.songvideo.videoId)  // 유일한 `videoId` 키로 삭제

            prefs.edit {
                putString(BOOKMARK_KEY, gson.toJson(map))
            }
        }


        fun getBookmarkDTO(): LinkedHashMap<String, BookmarkDTO> {
            val type = object : TypeToken<LinkedHashMap<String, BookmarkDTO>>() {}.type
            // The "{}" default yields an empty map when no bookmark has been saved.
            val json = prefs.getString(BOOKMARK_KEY, "{}")
            val data: LinkedHashMap<String, BookmarkDTO> = JsonUtil.getFromJson(json, type)
            return data
        }


        /**
         * Counts calls and clears the saved board list on every eleventh call: a stored 10 becomes
         * 11, which exceeds 10, so BOARDLIST_KEY is removed and 0 is stored.
         */
        fun plusCallCount() {
            var count = getPlusCallCount() + 1
            if (count > 10) {
                removeSavedBoard()
                count = 0
            }
            prefs.edit {
                putInt(CALL_COUNT_KEY, count)
            }
        }

        fun removeSavedBoard() {
            prefs.edit {
                remove(BOARDLIST_KEY)
            }
        }

        fun getPlusCallCount(): Int = prefs.getInt(CALL_COUNT_KEY, 0)

        fun getNotificationCount(): Int {
            return prefs.getInt(NOTI_COUNT, 0)
        }

        /**
         * Stores one more than the value passed; passing 3 stores 4.
         */
        fun setNotificationCount(count: Int) {
            prefs.edit {
                putInt(NOTI_COUNT, count + 1)
            }
        }

        fun clearNotificationCount() {
            prefs.edit {
                remove(NOTI_COUNT)
            }
        }

        fun getNotificationEnabled(): Boolean {
            return prefs.getBoolean(NOTI_ENABLED, true)
        }

        fun setNotificationEnabled(isChecked: Boolean) {
            prefs.edit {
                putBoolean(NOTI_ENABLED, isChecked)
            }
        }

        /**
         * Resets the counter that canShowAd reads.
         */
        fun onDestroy() {
            prefs.edit {
                putInt(AD_COUNT_KEY, 0)
            }
        }


        fun getReportBoardKeys(): MutableSet<String>? {
            return prefs.getStringSet(SharedHelper.REPORT_BOARD_KEY, LinkedHashSet<String>())
        }

        fun setReportBoardKey(boardKey: String) {
            // Copy: the set returned by SharedPreferences must not be modified in place
            val data = getReportBoardKeys()?.let { LinkedHashSet(it) }
            data?.add(boardKey)
            prefs.edit {
                putStringSet(SharedHelper.REPORT_BOARD_KEY, data)
            }
        }

        /**
         * The very first call shows an ad and marks ads as seen. After that, each call that
         * returns false adds one to the stored count, and once the count exceeds showCount the
         * call returns true and resets it to 0. With showCount 2, stored counts 0, 1 and 2 give
         * false, then 3 gives true: one ad every four calls.
         */
        fun canShowAd(showCount: Int): Boolean {
            if (isFirstAds()) {
                setIsNotFirstAds()
                return true
            }
            val count = prefs.getInt(AD_COUNT_KEY, 0)
            return if (count > showCount) {
                prefs.edit {
                    putInt(AD_COUNT_KEY, 0)
                }
                true
            } else {
                prefs.edit {
                    putInt(AD_COUNT_KEY, count + 1)
                }
                false
            }
        }

        fun saveZone(zoneNumber: Int) {
            prefs.edit {
                putInt(ZONE_KEY, zoneNumber)
            }
        }

        /**
         * Defaults to index 0 when no zone has been saved.
         */
        fun getZoneNumberIndex(): Int {
            return prefs.getInt(ZONE_KEY, 0)
        }

        fun setSeeWeather(isSee: Boolean) {
            prefs.edit {
                putBoolean(SHOWING_WEATHER_KEY, isSee)
            }
        }


        /**
         * Weather is shown by default until setSeeWeather(false) is stored.
         */
        fun getSeeWeather(): Boolean {
            return prefs.getBoolean(SHOWING_WEATHER_KEY, true)
        }


    }
}
