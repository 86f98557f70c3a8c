/*
 * Wraps the mediation SDK's reward video for the ad framework. loadRewardVideo keeps one
 * MMAdRewardVideo per ad code, loads an ad with orientation-based sizes and a fixed reward setup,
 * and stores the loaded ad under the param's id. showRewardVideo fetches that ad, clears
 * rewardEarned and shows it in the current activity; the reward and video-complete callbacks set
 * the flag, and on close closeRewardVideo turns it into a success or a failure for the param.
 * rewardEarned and code are shared by every param served by one agent.
 */
package com.ad.mi;

import android.app.Activity;
import android.content.res.Configuration;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.LogUtil;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;

/**
 * 描述:厂商视频广告
 */
public class MiRewardVideoAgent {
    public MMAdRewardVideo rewardVideo;
    /**
     * Loaded ads keyed by ADParam id, filled by the load callback and read by showRewardVideo.
     */
    public HashMap<Integer, MMRewardVideoAd> ads = new HashMap<>();
    public String tag = "MiVideoAgent";
    /**
     * Cleared at the start of each show; either the reward callback or the video-complete callback
     * sets it, and closeRewardVideo reads it to choose success or failure.
     */
    public boolean rewardEarned;
    /**
     * Code that rewardVideo was built with, compared on each load to decide whether to rebuild it.
     */
    public String code;

    /**
     * Every call returns true, with or without permission names.
     */
    public boolean hasPermissions(String... permissions) {
        return true;
    }

    /**
     * 关闭视频
     *
     * @param param
     */
    public void closeRewardVideo(final ADParam param) {
        if (param != null) {
            // A close without a reward or a finished video is reported as an open failure with an
            // empty code.
            if (rewardEarned) {
                param.openSuccess();
            } else {
                param.openFail("", "onAdClosed fail");
            }
            LogUtil.i("mi_ad", tag + " Video onAdClosed,isVideoReward:" + rewardEarned);
            param.setStatusClosed();
        }
    }

    public void loadRewardVideo(final ADParam param) {
        Activity activity = SDKManager.getInstance().getCurrentActivity();
        // The SDK object is rebuilt when none exists or the param's code differs from the last
        // one; for example, loading code A, then A, then B builds it twice.
        if (rewardVideo == null || !param.getCode().equals(code)) {
            rewardVideo = new MMAdRewardVideo(activity.getApplication(), param.getCode());
            code = param.getCode();
        }
        LogUtil.i("mi_ad", tag + " loadVideo");
        // A fresh config per load; the orientation branch below sets the sizes again in both
        // cases.
        MMAdConfig config = new MMAdConfig();
        config.imageWidth = 1080;
        config.imageHeight = 1920;
        config.rewardCount = 5;
        config.rewardName = "金币";
        config.userId = "test1234";
        // In landscape it replaces the 1080x1920 defaults above with 1920x1080 horizontal;
        // otherwise the values stay 1080x1920 vertical.
        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            config.imageWidth = 1920;
            config.imageHeight = 1080;
            config.viewWidth = 1920;
            config.viewHeight = 1080;
        } else {
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            config.imageWidth = 1080;
            config.imageHeight = 1920;
            config.viewWidth = 1080;
            config.viewHeight = 1920;
        }
        config.setRewardVideoActivity(activity);
        rewardVideo.load(config, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                LogUtil.e("mi_ad", tag + " Video load error,errorCode=" + error.errorCode + ",externalErrorCode=" + error.externalErrorCode + ",errorMsg=" + error.errorMessage);
                // Unlike the interstitial agent, the failure code here is left empty and only the
                // SDK message is passed on.
                param.setStatusLoadFail("", "error:" + error.errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd adData) {
                LogUtil.i("mi_ad", tag + " Video load success");
                param.onDataLoaded();
                param.setStatusLoadSuccess();
                ads.put(param.getId(), adData);
            }
        });
    }

    /**
     * 视频广告播放
     *
     * @param param
     * @param container
     */
    public void showRewardVideo(final ADParam param, ADContainer container) {
        final MMRewardVideoAd ad = ads.get(param.getId());
        final Activity activity = SDKManager.getInstance().getCurrentActivity();
        if (ad != null) {
            // Reset so a reward from an earlier video cannot make this one count as earned.
            rewardEarned = false;
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd adData) {
                    LogUtil.i("mi_ad", tag + " Video onAdShown");
                    param.onADShow();
                }

                @Override
                public void onAdError(MMRewardVideoAd adData, MMAdError error) {
                    LogUtil.e("mi_ad", tag + " Video interaction error,errorCode=" + error.errorCode + ",externalErrorCode=" + error.externalErrorCode + ",errorMsg=" + error.errorMessage);
                    // Reports an open failure but does not set the closed status; that happens
                    // only through onAdClosed.
                    param.openFail("", "error:" + error.errorMessage);
                }

                @Override
                public void onAdClicked(MMRewardVideoAd adData) {
                    LogUtil.i("mi_ad", tag + " Video onAdClicked");
                    param.onClicked();
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd adData) {
                    LogUtil.i("mi_ad", tag + " Video onAdVideoSkipped");
                }

                @Override
                public void onAdReward(MMRewardVideoAd adData, MMAdReward rewardBundle) {
                    LogUtil.i("mi_ad", tag + " Video onAdReward");
                    // Either this or onAdVideoComplete is enough to make the close count as a
                    // success.
                    rewardEarned = true;
                }

                @Override
                public void onAdClosed(MMRewardVideoAd adData) {
                    LogUtil.i("mi_ad", tag + " Video onAdClosed");
                    // Goes through the same path as a direct closeRewardVideo call, reading
                    // rewardEarned as it stands when the close arrives.
                    closeRewardVideo(param);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd adData) {
                    LogUtil.i("mi_ad", tag + " Video onAdVideoComplete");
                    rewardEarned = true;
                }
            });
            ad.showAd(activity); //调用广告展示接口
        } else {
            // With no stored ad for this id, opening fails at once and nothing is shown.
            param.openFail("", "openVideo fail");
        }
    }
}
