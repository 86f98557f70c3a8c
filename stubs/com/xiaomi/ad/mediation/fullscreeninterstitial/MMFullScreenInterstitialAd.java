// Stand-in for Xiaomi's mediation ad SDK's loaded full-screen ad: an ad service, not rebuilt. It keeps
// its listener so that a caller can fire what a person watching does.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

public class MMFullScreenInterstitialAd {

    public FullScreenInterstitialAdInteractionListener interactionListener;
    public boolean destroyed;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void showAd(Activity activity) {
        interactionListener.onAdShown(this);
    }

    public void onDestroy() {
        destroyed = true;
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdRenderFail(MMFullScreenInterstitialAd adData, int errorCode, String errorMsg);

        void onAdShown(MMFullScreenInterstitialAd adData);

        void onAdClicked(MMFullScreenInterstitialAd adData);

        void onAdClosed(MMFullScreenInterstitialAd adData);

        void onAdVideoSkipped(MMFullScreenInterstitialAd adData);

        void onAdVideoComplete(MMFullScreenInterstitialAd adData);
    }
}
