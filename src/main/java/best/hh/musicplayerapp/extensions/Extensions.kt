package best.hh.musicplayerapp.extensions

import android.app.Activity
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import best.hh.musicplayerapp.R

/**
 * Adds the fragment over the current one in the activity's container; the screen beneath keeps its
 * view. On the back stack, Back takes the new screen off again.
 */
fun Activity.addFragment(fragment: Fragment, tag: String? = null, addToBackStack: Boolean = true) {
    val transaction = (this as FragmentActivity).supportFragmentManager.beginTransaction()
        .add(R.id.container, fragment, tag)
    if (addToBackStack) transaction.addToBackStack(tag)
    transaction.commit()
}

fun TextView.html(source: String) {
    text = HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

fun Fragment.argumentOrEmpty(key: String): String = arguments?.getString(key) ?: ""
