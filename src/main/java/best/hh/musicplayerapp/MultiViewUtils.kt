/*
 * Holds top-level helpers for the app's screens: pixel and dp conversion, choosing the first
 * fragment and the list item layout from string resources, looking up colors by name prefix, and
 * wiring five views to open fragments. The two selectors read R.string.router and R.string.holder,
 * so the resource values decide which of the lettered variants is used. When a value matches no
 * branch, each selector falls back to a default, MainFragment or item_songs. The color helpers and
 * bindRoutingEvent rely on resources and view order set up by their callers.
 */
package best.hh.musicplayerapp

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.ContextCompat
import best.hh.musicplayerapp.bookmark.VideoBookmarkFragment
import best.hh.musicplayerapp.extensions.addFragment
import best.hh.musicplayerapp.main.MainFragment
import best.hh.musicplayerapp.musiccollection.MusicCollectionGridFragment
import best.hh.musicplayerapp.router.ARouterFragment
import best.hh.musicplayerapp.router.BRouterFragment
import best.hh.musicplayerapp.router.CRouterFragment
import best.hh.musicplayerapp.router.DRouterFragment
import best.hh.musicplayerapp.router.ERouterFragment
import best.hh.musicplayerapp.router.FRouterFragment
import best.hh.musicplayerapp.router.GRouterFragment
import best.hh.musicplayerapp.router.HRouterFragment
import best.hh.musicplayerapp.router.IRouterFragment
import best.hh.musicplayerapp.router.JRouterFragment
import best.hh.musicplayerapp.router.KRouterFragment
import best.hh.musicplayerapp.router.LRouterFragment
import best.hh.musicplayerapp.router.MRouterFragment
import best.hh.musicplayerapp.router.NRouterFragment
import best.hh.musicplayerapp.router.ORouterFragment
import best.hh.musicplayerapp.router.PRouterFragment
import best.hh.musicplayerapp.router.QRouterFragment
import best.hh.musicplayerapp.router.RRouterFragment
import best.hh.musicplayerapp.router.SRouterFragment
import best.hh.musicplayerapp.router.TRouterFragment
import best.hh.musicplayerapp.router.URouterFragment
import best.hh.musicplayerapp.router.VRouterFragment
import best.hh.musicplayerapp.router.WRouterFragment
import best.hh.musicplayerapp.router.XRouterFragment
import best.hh.musicplayerapp.router.YRouterFragment
import best.hh.musicplayerapp.router.ZRouterFragment
import best.hh.musicplayerapp.search.SearchFragment
import best.hh.musicplayerapp.song.SongFragment
import kotlin.math.roundToInt

/**
 * Scales by the horizontal physical dpi of the given context's display, not by the logical density
 * bucket.
 */
fun dpToPx(dp: Int, context: Context): Int {
    // The factor is xdpi over DENSITY_DEFAULT (160), so with an xdpi of 320, dp 10 gives 10 * 2.0
    // = 20 px; roundToInt rounds halves away from zero.
    return (dp * (context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
}
/**
 * Takes no Context and reads the system-wide display metrics, so the result comes from the default
 * display, not from any particular window or configuration.
 */
fun pxToDp(px: Int): Int{
    // This is the inverse of dpToPx's factor: with xdpi 320, px 45 gives 45 / 2.0 = 22.5, which
    // rounds to 23.
    return (px / (Resources.getSystem().displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
}

/**
 * Adds one fragment to the activity based on a string resource and keeps it off the back stack, so
 * back navigation does not return to an empty container.
 */
fun setUpRouterFragment(activity: Activity){
    // Each matched value is reused as the fragment tag; any other value, including an empty one,
    // adds MainFragment under the tag "main".
    when(activity.getString(R.string.router)){
        "arouter"->activity.addFragment(fragment = ARouterFragment(), tag = "arouter", addToBackStack = false)
        "brouter"->activity.addFragment(fragment = BRouterFragment(), tag = "brouter", addToBackStack = false)
        "crouter"->activity.addFragment(fragment = CRouterFragment(), tag = "crouter", addToBackStack = false)
        "drouter"->activity.addFragment(fragment = DRouterFragment(), tag = "drouter", addToBackStack = false)
        "erouter"->activity.addFragment(fragment = ERouterFragment(), tag = "erouter", addToBackStack = false)
        "frouter"->activity.addFragment(fragment = FRouterFragment(), tag = "frouter", addToBackStack = false)
        "grouter"->activity.addFragment(fragment = GRouterFragment(), tag = "grouter", addToBackStack = false)
        "hrouter"->activity.addFragment(fragment = HRouterFragment(), tag = "hrouter", addToBackStack = false)
        "irouter"->activity.addFragment(fragment = IRouterFragment(), tag = "irouter", addToBackStack = false)
        "jrouter"->activity.addFragment(fragment = JRouterFragment(), tag = "jrouter", addToBackStack = false)
        "krouter"->activity.addFragment(fragment = KRouterFragment(), tag = "krouter", addToBackStack = false)
        "lrouter"->activity.addFragment(fragment = LRouterFragment(), tag = "lrouter", addToBackStack = false)
        "mrouter"->activity.addFragment(fragment = MRouterFragment(), tag = "mrouter", addToBackStack = false)
        "nrouter"->activity.addFragment(fragment = NRouterFragment(), tag = "nrouter", addToBackStack = false)
        "orouter"->activity.addFragment(fragment = ORouterFragment(), tag = "orouter", addToBackStack = false)
        "prouter"->activity.addFragment(fragment = PRouterFragment(), tag = "prouter", addToBackStack = false)
        "qrouter"->activity.addFragment(fragment = QRouterFragment(), tag = "qrouter", addToBackStack = false)
        "rrouter"->activity.addFragment(fragment = RRouterFragment(), tag = "rrouter", addToBackStack = false)
        "srouter"->activity.addFragment(fragment = SRouterFragment(), tag = "srouter", addToBackStack = false)
        "trouter"->activity.addFragment(fragment = TRouterFragment(), tag = "trouter", addToBackStack = false)
        "urouter"->activity.addFragment(fragment = URouterFragment(), tag = "urouter", addToBackStack = false)
        "vrouter"->activity.addFragment(fragment = VRouterFragment(), tag = "vrouter", addToBackStack = false)
        "wrouter"->activity.addFragment(fragment = WRouterFragment(), tag = "wrouter", addToBackStack = false)
        "xrouter"->activity.addFragment(fragment = XRouterFragment(), tag = "xrouter", addToBackStack = false)
        "yrouter"->activity.addFragment(fragment = YRouterFragment(), tag = "yrouter", addToBackStack = false)
        "zrouter"->activity.addFragment(fragment = ZRouterFragment(), tag = "zrouter", addToBackStack = false)
        else -> activity.addFragment(fragment = MainFragment(), tag = "main", addToBackStack = false)
    }
}

/**
 * Returns the layout resource id used for list items; the caller inflates whatever id comes back.
 */
fun setUpViewHolder(context: Context?):Int{
    // A null context makes the safe call yield null, which matches no letter branch and so returns
    // R.layout.item_songs.
    return when(context?.getString(R.string.holder)){
        "aholder"->R.layout.viewholder_a_item
        "bholder"->R.layout.viewholder_b_item
        "cholder"->R.layout.viewholder_c_item
        "dholder"->R.layout.viewholder_d_item
        "eholder"->R.layout.viewholder_e_item
        "fholder"->R.layout.viewholder_f_item
        "gholder"->R.layout.viewholder_g_item
        "hholder"->R.layout.viewholder_h_item
        "iholder"->R.layout.viewholder_i_item
        "jholder"->R.layout.viewholder_j_item
        "kholder"->R.layout.viewholder_k_item
        "lholder"->R.layout.viewholder_l_item
        "mholder"->R.layout.viewholder_m_item
        "nholder"->R.layout.viewholder_n_item
        "oholder"->R.layout.viewholder_o_item
        "pholder"->R.layout.viewholder_p_item
        "qholder"->R.layout.viewholder_q_item
        "rholder"->R.layout.viewholder_r_item
        "sholder"->R.layout.viewholder_s_item
        "tholder"->R.layout.viewholder_t_item
        "uholder"->R.layout.viewholder_u_item
        "vholder"->R.layout.viewholder_v_item
        "wholder"->R.layout.viewholder_w_item
        "xholder"->R.layout.viewholder_x_item
        "yholder"->R.layout.viewholder_y_item
        "zholder"->R.layout.viewholder_z_item
        else -> R.layout.item_songs
    }
}

/**
 * Looks up the color resource named type + "_text" at runtime by name; if no such color exists,
 * getIdentifier returns 0 and ContextCompat.getColor throws Resources.NotFoundException.
 */
fun getTextColor(type: String,context: Context): Int =
        ContextCompat.getColor(context,context.resources.getIdentifier("${type}_text","color",context.packageName))
/**
 * Same lookup with the suffix "_bg"; for a type "x", it resolves the color named x_bg in this
 * package.
 */
fun getBackgroundColor(type: String,context: Context): Int =
        ContextCompat.getColor(context,context.resources.getIdentifier("${type}_bg","color",context.packageName))
/**
 * Same lookup with the suffix "_light"; all three helpers need matching color names for every type
 * passed in.
 */
fun getLightBackgroundColor(type: String,context: Context): Int =
        ContextCompat.getColor(context,context.resources.getIdentifier("${type}_light","color",context.packageName))

/**
 * Position matters: the five views map in order to the list tab, the collection grid, the query
 * tab, the bookmarks and the search. Fewer than five views throws ArrayIndexOutOfBoundsException
 * when the first missing index is read, and views after index 4 get no listener.
 */
fun Activity.bindRoutingEvent(vararg views: View){
    // The tab string is read from the clicked view's context each time the view is clicked, not
    // once when binding.
    views[0].setOnClickListener {addFragment(fragment = SongFragment.newInstance(it.context.getString(R.string.tab_list)))}
    // Each click creates a new fragment instance, so repeated taps add repeated fragments.
    views[1].setOnClickListener {addFragment(fragment = MusicCollectionGridFragment())}
    // Uses the same SongFragment as index 0 and differs only in the tab argument.
    views[2].setOnClickListener {addFragment(fragment = SongFragment.newInstance(it.context.getString(R.string.tab_query)))}
    views[3].setOnClickListener {addFragment(fragment = VideoBookmarkFragment())}
    views[4].setOnClickListener {addFragment(fragment = SearchFragment())}
}
