// Stand-in for Xiaomi's mediation ad SDK's loaded reward video: an ad service, not rebuilt. It keeps
// its listener so that a caller can fire what a person watching does.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {

    public RewardVideoAdInteractionListener interactionListener;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void showAd(Activity activity) {
        interactionListener.onAdShown(this);
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd adData);

        void onAdError(MMRewardVideoAd adData, MMAdError error);

        void onAdClicked(MMRewardVideoAd adData);

        void onAdVideoSkipped(MMRewardVideoAd adData);

        void onAdReward(MMRewardVideoAd adData, MMAdReward rewardBundle);

        void onAdClosed(MMRewardVideoAd adData);

        void onAdVideoComplete(MMRewardVideoAd adData);
    }
}
