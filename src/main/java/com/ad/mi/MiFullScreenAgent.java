/*
 * Wraps the mediation SDK's full-screen interstitial for the ad framework. loadFullScreenAd
 * creates one shared MMAdFullScreenInterstitial on first use, loads an ad sized to the current
 * activity's orientation, and stores the result in ads under the param's id. showFullScreenAd
 * takes that stored ad, attaches an interaction listener and shows it in the container's activity;
 * the listener reports show, click, failure and close back through the same ADParam. adShown is
 * shared between the show and close callbacks, and each stored ad leaves ads and is destroyed on
 * render failure, on close or in closeAd, so each show needs a fresh load.
 */
package com.ad.mi;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.SparseArray;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.LogUtil;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * 描述:厂商全屏广告
 */
public class MiFullScreenAgent {
    /**
     * Created lazily by the first loadFullScreenAd call and then reused for every later load.
     */
    public MMAdFullScreenInterstitial interstitial;
    /**
     * Loaded ads keyed by ADParam id; an entry exists from a successful load until the ad is
     * closed, fails to render or closeAd runs.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();
    /**
     * Reset to false before each show and set true in onAdShown, so onAdClosed can tell a real
     * display from a close that never showed anything.
     */
    public boolean adShown;

    /**
     * Every call returns true, with or without permission names.
     */
    public boolean hasPermissions(String... permissions) {
        return true;
    }

    /**
     * 关闭广告
     *
     * @param param
     */
    public void closeAd(final ADParam param) {
        // A null param is ignored. Otherwise the param is marked closed, any loaded ad for its id
        // is removed and destroyed, and the position is closed.
        if (param != null) {
            param.setStatusClosed();
            MMFullScreenInterstitialAd ad = ads.get(param.getId());
            if (ad != null) {
                ads.remove(param.getId());
                ad.onDestroy();
            }
            ADManager.getInstance().closeAD(param.getPositionName());
        }
    }

    public void loadFullScreenAd(final ADParam param) {
        // The SDK object is built only once, with the code of the first param that loads; later
        // params with another code still load through this same instance.
        if (interstitial == null) {
            interstitial = new MMAdFullScreenInterstitial(
                    SDKManager.getInstance().getApplication(), param.getCode());
            interstitial.onCreate();//生命周期onCreate()
        }
        LogUtil.i("mi_ad", "MiPlaqueVideoAgent loadFullIntersitial,id=" + param.getId());
        Activity activity = SDKManager.getInstance().getCurrentActivity();
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.setInsertActivity(activity);
        // Landscape gets horizontal video at 1920x1080; any other orientation
        // gets vertical video at 1080x1920.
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
        // Loading is asynchronous: the param's status changes only when one of these two callbacks
        // runs.
        interstitial.load(config, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                LogUtil.e("mi_ad", "MiPlaqueVideoAgent FullIntersitial error,errorCode=" + error.errorCode + ",externalErrorCode=" + error.externalErrorCode + ",errorMsg=" + error.errorMessage);
                // The numeric SDK error code is passed as a string, and the message repeats both
                // the SDK and external error codes.
                param.setStatusLoadFail("" + error.errorCode, "FullIntersitial error,errorCode=" + error.errorCode + ",externalErrorCode=" + error.externalErrorCode + ",errorMsg=" + error.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd adData) {
                LogUtil.i("mi_ad", "MiPlaqueVideoAgent FullIntersitial load success,id=" + param.getId());
                // Stored before the param is told the data is ready, so a show started from that
                // notification can find the ad.
                ads.put(param.getId(), adData);
                param.onDataLoaded();
                param.setStatusLoadSuccess();
            }
        });
    }

    /**
     * 广告播放视频
     *
     * @param param
     * @param container
     */
    public void showFullScreenAd(final ADParam param, ADContainer container) {
        LogUtil.i("mi_ad", "MiPlaqueVideoAgent openFullIntersitial,id=" + param.getId());
        // Opening fails with code -10 when no ad is stored for this id (never loaded, or already
        // consumed) or the container has no activity.
        final MMFullScreenInterstitialAd ad = ads.get(param.getId());
        if (ad == null || container.getActivity() == null) {
            LogUtil.i("mi_ad", "MiPlaqueVideoAgent FullIntersitial is null or activity is null,id=" + param.getId());
            param.openFail("-10", "FullIntersitial open failed");
        } else {
            // Cleared here because one agent serves every param; a true value left over from an
            // earlier ad would turn the next close into a false success.
            adShown = false;
            ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd adData, int errorCode, String errorMsg) {
                    LogUtil.i("mi_ad", "MiPlaqueVideoAgent FullIntersitial render fail,errorCode=" + errorCode + ",errorMsg=" + errorMsg);
                    param.openFail("" + errorCode, "FullIntersitial render fail,errorCode=" + errorCode + ",errorMsg=" + errorMsg);
                    // A failed render consumes the ad: it is dropped from the map and destroyed,
                    // so showing again needs a new load.
                    ads.remove(param.getId());
                    adData.onDestroy();
                }

                @Override
                public void onAdShown(MMFullScreenInterstitialAd adData) {
                    LogUtil.i("mi_ad", "MiPlaqueVideoAgent FullIntersitial opened,id=" + param.getId());
                    adShown = true;
                    param.onADShow();
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd adData) {
                    LogUtil.i("mi_ad", "MiPlaqueVideoAgent FullIntersitial clicked");
                    param.onClicked();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd adData) {
                    LogUtil.i("mi_ad", "MiPlaqueVideoAgent FullIntersitial closed");
                    // For example, if the ad closes before onAdShown, adShown is still false, so
                    // only the closed status is set and no success is reported.
                    if (adShown){
                        param.openSuccess();
                    }
                    param.setStatusClosed();
                    // The same id is removed and destroyed here as in closeAd, so whichever path
                    // runs first leaves nothing for the other.
                    ads.remove(param.getId());
                    adData.onDestroy();
                }


                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd adData) {
                    LogUtil.i("mi_ad", "MiPlaqueVideoAgent FullIntersitial skipped");
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd adData) {
                    LogUtil.i("mi_ad", "MiPlaqueVideoAgent FullIntersitial play complete");
                }
            });
            ad.showAd(container.getActivity());
        }
    }
}
