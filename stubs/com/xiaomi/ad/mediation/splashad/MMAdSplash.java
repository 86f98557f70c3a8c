// Stand-in for Xiaomi's mediation ad SDK's splash ad: an ad service, not rebuilt. A load shows one
// solid-colour view, tagged with this ad, in the splash container; a caller fires the rest through listener.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdSdk;

public class MMAdSplash {

    public final String code;
    public SplashAdInteractionListener listener;

    public MMAdSplash(Activity activity, String code) {
        this.code = code;
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        this.listener = listener;
        MMAdError error = MMAdSdk.check(code);
        if (error == null && config.splashContainer == null) {
            error = new MMAdError(-3, "no splash container");
        }
        if (error != null) {
            listener.onError(error);
            return;
        }
        View ad = new View(config.splashContainer.getContext());
        ad.setBackgroundColor(Color.rgb(255, 105, 0));
        ad.setTag(this);
        config.splashContainer.addView(ad);
        listener.onAdShow();
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }
}
