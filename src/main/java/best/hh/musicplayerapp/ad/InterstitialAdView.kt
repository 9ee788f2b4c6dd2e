/*
 * A full-screen splash overlay that shows a splash image on a color background and then tries to
 * show an interstitial ad before hiding itself. Construction inflates and styles the splash, and
 * showSplashAndAd waits 500 ms before building and loading the ad. The ad listener shows the ad
 * once it has loaded, and hides the overlay when the ad is closed or fails to load. Detaching the
 * view cancels a wait that is still pending.
 */
package best.hh.musicplayerapp.ad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.consent.ConsentSDK
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class InterstitialAdView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * Assigned only in showInterstitialAds, and read only by the listener created there, so it is
     * always set before the listener uses it.
     */
    private lateinit var mInterstitialAd: InterstitialAd

    /** The wait before the ad request, disposed when the view leaves its window. */
    private var adDelay: Disposable? = null

    init {
        setUpViews(context)
    }


    private fun setUpViews(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.activity_splash, this)
        // The string resource holds a color resource's name, which getIdentifier resolves to an id
        // within this package at run time.
        val colorResId = context.resources.getIdentifier(context.getString(R.string.splash_color), "color", context.packageName)
        findViewById<FrameLayout>(R.id.splashLayout).setBackgroundColor(ContextCompat.getColor(context, colorResId))
        // Swallow touches so the views beneath the splash cannot be reached
        rootView.isClickable = true

        // The splash image is found the same way, by a mipmap name taken from a string resource,
        // and Glide then loads it by id.
        val mipmapResId = context.resources.getIdentifier(context.getString(R.string.mipmapres), "mipmap", context.packageName)

        Glide.with(this).load(mipmapResId).into(findViewById<ImageView>(R.id.splashImageView))


    }

    private fun showInterstitialAds(context: Context) {

        mInterstitialAd = InterstitialAd(context)
        mInterstitialAd.adUnitId = context.getString(R.string.admob_front_key)

        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                showInterstitial()
            }

            override fun onAdLeftApplication() {
                showInterstitial()
            }

            override fun onAdClosed() {
                disappear()
            }

            override fun onAdFailedToLoad(errorCode: Int) {

                disappear()

            }

            // show() is only called on a loaded ad; otherwise the overlay is hidden so the splash
            // does not stay on screen.
            private fun showInterstitial() {
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                } else {
                    disappear()
                }
            }
        }

        // Loading is asynchronous, and its outcome arrives only through the listener above.
        mInterstitialAd.loadAd(ConsentSDK.getAdRequest(this@InterstitialAdView.context))
    }


    /**
     * Only hides the overlay; the view stays attached to the layout.
     */
    fun disappear() {
        visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        // Disposing first stops a delay that is still pending from later calling
        // showInterstitialAds on a view that has left its window.
        adDelay?.dispose()
        super.onDetachedFromWindow()
    }

    fun showSplashAndAd(context: Context) {


        // The emitted string only triggers the chain, and its value is ignored. delay waits off
        // the main thread, and observeOn brings the ad setup back to it. Any error hides the
        // overlay instead.
        adDelay = Flowable.just(context.getString(R.string.appname)).delay(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    showInterstitialAds(context)

                }, { disappear() })


    }
}
