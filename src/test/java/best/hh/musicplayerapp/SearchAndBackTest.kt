/*
 * Drives a launched MainActivity under Robolectric through the search screen and the Back dialog,
 * checking what each user action leaves on screen. Every action goes through the shared helpers
 * tap and back, which run the main looper afterwards, so the assertions see the work each action
 * posted. The screen on top is read from the activity's container each time it is needed.
 */
package best.hh.musicplayerapp

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import best.hh.musicplayerapp.ad.BackDialogSharing
import best.hh.musicplayerapp.main.MainActivity
import best.hh.musicplayerapp.search.SearchFragment
import best.hh.musicplayerapp.song.PlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchAndBackTest {
    @Test
    fun typingSearchesTitlesIgnoringCaseAndNoMatchShowsTheEmptyView() {
        val activity = launchApp()
        // The fifth home button must open the search screen, or the cast below throws.
        activity.findViewById<View>(R.id.fifthButton).tap()
        val search = activity.screen as SearchFragment
        val field = activity.onTop<EditText>(R.id.etSearch)
        val list = activity.onTop<RecyclerView>(R.id.searchRecyclerView)
        assertEquals(38, search.dataSource.size())
        // Spaces around the text and a different case still match exactly one title, so the filter
        // compares trimmed text without regard to case.
        field.setText("  harbor LIGHTS ")
        assertEquals(listOf("Dolphin - Harbor Lights"), (0 until search.dataSource.size()).map { search.dataSource[it].title })
        field.setText("no such song")
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.VISIBLE, activity.onTop<View>(R.id.emptyResultView).visibility)
        // A tap on the empty screen, over the home's first button beneath, stays on the search screen.
        val home = activity.findViewById<View>(R.id.firstButton)
        // The tap is aimed at the button's centre in window coordinates: a button at (0, 300)
        // sized 200 by 100 is hit at (100, 350).
        val at = IntArray(2).also { home.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Sent through the decor view, the touch reaches the views as a finger's would. A
            // search screen that let it through would let the home button beneath take the click.
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + home.width / 2f, at[1] + home.height / 2f, 0))
        }
        idle()
        assertTrue(activity.screen is SearchFragment)
        field.setText("")
        assertEquals(38, search.dataSource.size())
        assertEquals(View.GONE, activity.onTop<View>(R.id.emptyResultView).visibility)
        // With the filter empty again, the first of the 38 rows opens the player.
        list.row(0).itemView.tap()
        assertTrue(activity.screen is PlayerFragment)
    }

    /**
     * The cast throws if Back did not put a dialog under this tag.
     */
    private fun MainActivity.backDialog(): BackDialogSharing {
        back()
        return supportFragmentManager.findFragmentByTag(MainActivity.BACK_DIALOG_TAG) as BackDialogSharing
    }

    @Test
    fun backAtHomeAsksToShareFinishOrContinue() {
        val activity = launchApp()
        var dialog = activity.backDialog()
        assertTrue(dialog.isShowing)
        dialog.requireView().findViewById<View>(R.id.tv_continue).tap()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)

        activity.backDialog().requireView().findViewById<View>(R.id.sharingImageView).tap()
        // Robolectric records started activities instead of running them. The share button must
        // start a chooser that wraps a send intent whose text names the app.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(activity.getString(R.string.appname)))
        assertFalse(activity.isFinishing)

        dialog = activity.backDialog()
        dialog.requireView().findViewById<View>(R.id.tv_finish).tap()
        assertTrue(activity.isFinishing)
    }
}
