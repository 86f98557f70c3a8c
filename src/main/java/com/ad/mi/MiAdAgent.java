/*
 * Connects the host's ad requests to the MMAdSdk mediation SDK. initSdk starts the SDK once, and
 * then loadAd, openAd and closeAd choose a handler by the param's type. Splash ads go to the
 * MiSplashAgent singleton. Interstitial ("plaque") ads go to one MiFullScreenAgent and video ads
 * to one MiRewardVideoAgent, and this instance owns both agents. A load of any other type is
 * reported as failed, while an open or close of it does nothing.
 */
package com.ad.mi;

import android.app.Activity;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.LogUtil;
import com.xiaomi.ad.mediation.MMAdSdk;

/**
 * 描述:小米广告入口, initialises the SDK and hands each ad to its agent by type.
 */
public class MiAdAgent {

    public String tag = "MiAdAgent";
    /**
     * Both sub-agents are built with the instance, so they and the ads they hold last as long as
     * this singleton does.
     */
    public MiFullScreenAgent fullScreenAgent = new MiFullScreenAgent();
    public MiRewardVideoAgent rewardVideoAgent = new MiRewardVideoAgent();
    /**
     * Because this is public, setting it to null makes the next getInstance build a fresh agent
     * with new sub-agents; MMAdapterTest does this before each test.
     */
    public static MiAdAgent instance;

    public static MiAdAgent getInstance() {
        if (instance == null) {
            instance = new MiAdAgent();
        }
        return instance;
    }

    /**
     * ids[0] is taken as the app id, so an empty array throws ArrayIndexOutOfBoundsException
     * before the SDK is touched. SDKManager must already have a current activity, because the
     * application is read from it.
     */
    public void initSdk(String[] ids) {
        LogUtil.i("mi_ad", tag + " initSdk,appId=" + ids[0]);
        MMAdSdk.init(SDKManager.getInstance().getApplication(), ids[0]);
    }

    public void loadAd(ADParam param) {
        // The constant is on the left of each equals, so a null type falls through to the failure
        // branch without a NullPointerException.
        if (ADParam.TYPE_SPLASH.equals(param.getType())) {
            // The splash loads when it is opened.
            param.setStatusLoadSuccess();
        } else if (ADParam.TYPE_PLAQUE.equals(param.getType())) {
            fullScreenAgent.loadFullScreenAd(param);
        } else if (ADParam.TYPE_VIDEO.equals(param.getType())) {
            rewardVideoAgent.loadRewardVideo(param);
        } else {
            // The failure has an empty code. For example, the type "banner" is reported with the
            // message "unsupported type:banner".
            param.setStatusLoadFail("", "unsupported type:" + param.getType());
        }
    }

    /**
     * Unlike loadAd, an unknown type here reports nothing to the param. A splash is shown through
     * the MiSplashAgent singleton, and the container is not passed to it.
     */
    public void openAd(ADParam param, ADContainer container) {
        if (ADParam.TYPE_SPLASH.equals(param.getType())) {
            MiSplashAgent.getInstance().showSplashAd(param);
        } else if (ADParam.TYPE_PLAQUE.equals(param.getType())) {
            fullScreenAgent.showFullScreenAd(param, container);
        } else if (ADParam.TYPE_VIDEO.equals(param.getType())) {
            rewardVideoAgent.showRewardVideo(param, container);
        }
    }

    /**
     * Splash and video ads close themselves.
     */
    public void closeAd(ADParam param) {
        // Only interstitials are closed on request; other types are left alone.
        if (ADParam.TYPE_PLAQUE.equals(param.getType())) {
            fullScreenAgent.closeAd(param);
        }
    }

    /**
     * No ADParam is involved: tag, traceid and posid are only logged, and the splash is shown from
     * the ad unit code alone.
     */
    public void openSplash(String adunit, String tag, String traceid, String posid) {
        // The parameter tag hides the field, so this.tag is needed to get the field.
        LogUtil.i("mi_ad", this.tag + " openSplash,adunit=" + adunit + ",tag=" + tag + ",traceid=" + traceid + ",posid=" + posid);
        MiSplashAgent.getInstance().showSplashByCode(adunit);
    }

    public void destroy(Activity activity) {
        // The loader's lifecycle is ended only when the full-screen agent holds one.
        if (fullScreenAgent.interstitial != null) {
            fullScreenAgent.interstitial.onDestroy();//生命周期onDestroy()
        }
    }
}
