// Stand-in for Xiaomi's mediation ad SDK's full-screen ad loader: an ad service, not rebuilt.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdSdk;

public class MMAdFullScreenInterstitial {

    public final String code;
    /** Set by the lifecycle's onCreate, cleared by its onDestroy. */
    public boolean alive;

    public MMAdFullScreenInterstitial(Application application, String code) {
        this.code = code;
    }

    public void onCreate() {
        alive = true;
    }

    public void onDestroy() {
        alive = false;
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        MMAdError error = MMAdSdk.check(code);
        if (error != null) {
            listener.onFullScreenInterstitialAdLoadError(error);
        } else {
            listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
        }
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd adData);
    }
}
