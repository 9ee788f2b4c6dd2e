package best.hh.musicplayerapp.consent

import android.content.Context
import com.google.android.gms.ads.AdRequest

object ConsentSDK {
    /** The request every ad of the app is loaded with. */
    fun getAdRequest(context: Context): AdRequest = AdRequest.Builder().build()
}
