package best.hh.musicplayerapp.util

object Utils {
    // Text containing "null" counts as empty as well
    fun isNullOrEmpty(value: String?): Boolean = value == null || value.isEmpty() || value.contains("null")
}
