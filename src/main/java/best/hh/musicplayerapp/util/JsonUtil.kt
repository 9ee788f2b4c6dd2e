/*
 * Wraps one shared Gson instance to turn objects into JSON text and back.
 */
package best.hh.musicplayerapp.util

import com.google.gson.Gson
import java.lang.reflect.Type

object JsonUtil {
    private val gson = Gson()

    fun getToJson(value: Any): String = gson.toJson(value)

    fun <T> getFromJson(json: String?, type: Type): T = gson.fromJson(json, type)
}
