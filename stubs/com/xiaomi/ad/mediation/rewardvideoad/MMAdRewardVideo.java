// Stand-in for Xiaomi's mediation ad SDK's reward video loader: an ad service, not rebuilt.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdSdk;

public class MMAdRewardVideo {

    public final String code;

    public MMAdRewardVideo(Application application, String code) {
        this.code = code;
    }

    /**
     * This ignores config and calls the listener before it returns; the real SDK fetches the ad
     * over the network and calls back later.
     */
    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        MMAdError error = MMAdSdk.check(code);
        if (error != null) {
            listener.onRewardVideoAdLoadError(error);
        } else {
            listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
        }
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd adData);
    }
}
