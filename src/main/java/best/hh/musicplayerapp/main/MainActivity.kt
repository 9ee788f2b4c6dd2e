/*
 * The single activity hosts every screen in its container. It sets up the home router, shows the
 * splash with an interstitial ad, and opens PlayerFragment once the shared MainViewModel starts a
 * song. Screens call playMusic or playCollectionMusic on that same view model, and this activity
 * observes the playingItem it sets. Back pops added screens first; on the home screen it shows a
 * dialog offering to share the app's store page or to finish.
 */
package best.hh.musicplayerapp.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import best.hh.musicplayerapp.BuildConfig
import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.ad.BackDialogSharing
import best.hh.musicplayerapp.ad.InterstitialAdView
import best.hh.musicplayerapp.extensions.addFragment
import best.hh.musicplayerapp.setUpRouterFragment
import best.hh.musicplayerapp.song.PlayerFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity() {
    /**
     * The activity-scoped instance, the same one sharedViewModel hands every BasePlayerFragment.
     */
    private val mainViewModel: MainViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setUpRouterFragment(this)
        findViewById<InterstitialAdView>(R.id.interstitialAdView).showSplashAndAd(this)
        // Any screen's playMusic / playCollectionMusic opens the player, once.
        mainViewModel.playingItem.observe(this) {
            // A later song while the player is open only changes playingItem, which PlayerFragment
            // observes itself, so no second player is stacked.
            if (supportFragmentManager.findFragmentByTag(PLAYER_TAG) == null) {
                addFragment(fragment = PlayerFragment(), tag = PLAYER_TAG, addToBackStack = true)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
            return
        }
        // Nothing left to pop: the home screen asks whether to share, finish or stay.
        val dialog = BackDialogSharing.newInstance()
        dialog.setOnClickListener(object : BackDialogSharing.OnClickListener {
            override fun onShare() {
                val send = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.appname))
                    .putExtra(Intent.EXTRA_TEXT, "${getString(R.string.appname)} https://play.google.com/store/apps/details?id=${BuildConfig.APPLICATION_ID}")
                startActivity(Intent.createChooser(send, getString(R.string.appname)))
            }

            override fun onFinish() {
                finish()
            }
        })
        dialog.show(supportFragmentManager, BACK_DIALOG_TAG)
    }

    companion object {
        const val PLAYER_TAG = "player"
        const val BACK_DIALOG_TAG = "back_dialog"
    }
}
