package best.hh.musicplayerapp.extensions

import android.app.Activity
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import best.hh.musicplayerapp.R

/**
 * Shows the fragment in the activity's container in place of the current one. On the back stack,
 * Back brings the previous screen again.
 */
fun Activity.addFragment(fragment: Fragment, tag: String? = null, addToBackStack: Boolean = true) {
    val transaction = (this as FragmentActivity).supportFragmentManager.beginTransaction()
        .replace(R.id.container, fragment, tag)
    if (addToBackStack) transaction.addToBackStack(tag)
    transaction.commit()
}

fun TextView.html(source: String) {
    text = HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

fun Fragment.argumentOrEmpty(key: String): String = arguments?.getString(key) ?: ""
