/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served on Maven Central): AdRequest,
 * AdListener and InterstitialAd with the members this app calls. No network: with an ad unit id
 * set, a load serves a blank ad at once, and show() opens and closes it at once; without one, the
 * load fails.
 */
package com.google.android.gms.ads

import android.content.Context

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_INVALID_REQUEST = 1
    }
}

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdOpened() {}
    open fun onAdClosed() {}
    open fun onAdLeftApplication() {}
}

class InterstitialAd(private val context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        if (adUnitId.isNullOrEmpty()) {
            adListener?.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST)
            return
        }
        isLoaded = true
        adListener?.onAdLoaded()
    }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        adListener?.onAdOpened()
        adListener?.onAdClosed()
    }
}
