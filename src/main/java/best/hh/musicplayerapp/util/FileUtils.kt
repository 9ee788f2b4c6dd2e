package best.hh.musicplayerapp.util

import java.io.InputStream

object FileUtils {
    /** Reads the whole stream as UTF-8 text and closes it. */
    fun getJsonFromAsset(inputStream: InputStream): String = inputStream.bufferedReader().use { it.readText() }
}
