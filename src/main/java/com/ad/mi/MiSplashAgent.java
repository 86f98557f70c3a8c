/*
 * Shows the mediation SDK's splash ad through a lazily created singleton. showSplashAd keeps the
 * ADParam so events are reported to it, while showSplashByCode clears param so the same events go
 * to ADParam.splashTrack with the code instead. loadSplash places a full-screen FrameLayout over
 * the current activity, loads the splash into it, and the listener routes show, click, skip,
 * dismiss and error events; skip, dismiss and error all end in closeSplash, which reports the
 * close and removes the container. param, container and code are instance fields, so a second load
 * replaces the values that earlier callbacks read.
 */
package com.ad.mi;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.LogUtil;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/**
 * 描述:小米开屏广告
 */
public class MiSplashAgent {

    public String tag = "MiSplash";
    public ADParam param;
    public FrameLayout container;
    public String code;
    public static MiSplashAgent instance;

    /**
     * The instance is made on the first call and returned on every later one.
     */
    public static MiSplashAgent getInstance() {
        if (instance == null) {
            instance = new MiSplashAgent();
        }
        return instance;
    }


    /**
     * Reports the close to the param and the ADManager position, or as a splash track event when
     * no param is set, then removes the overlay from its parent if it is still attached.
     */
    private void closeSplash() {
        if (param != null) {
            ADManager.getInstance().closeAD(param.getPositionName());
            param.setStatusClosed();
        } else {
            ADParam.splashTrack("mi", ADParam.EVENTStatus.CLOSE, code);
        }
        // Checking the parent lets closeSplash run more than once, or after adding the container
        // failed, without removing a view that is not attached.
        if (container != null && container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    private void loadSplash(String codeStr) {
        // Stored so the callbacks and closeSplash can track events by this code when there is no
        // param.
        code = codeStr;
        final Activity activity = SDKManager.getInstance().getCurrentActivity();
        LogUtil.e("mi_ad", tag + " CODE:" + code);
        MMAdSplash ad = new MMAdSplash(activity, code);
        MMAdConfig config = new MMAdConfig();
        config.imageWidth = 1080;
        config.imageHeight = 1920;
        config.supportDeeplink = true;
        config.splashAdTimeOut = 6000;
        config.setSplashActivity(activity);
        // A new overlay for each load; the field is replaced, so closeSplash only removes the most
        // recent one.
        container = new FrameLayout(activity);
        // If adding the overlay throws, the error is printed and loading goes on without a splash
        // container or slogan color set in the config.
        try {
            activity.addContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            config.setSplashContainer(container);
            config.sloganColor = Color.WHITE;//slogan字体颜色
        } catch (Throwable e) {
            e.printStackTrace();
        }

        LogUtil.i("mi_ad", tag + " Splash load");
        ad.load(config, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtil.i("mi_ad", tag + " Splash showed");
                if (param != null) {
                    param.onADShow();
                } else {
                    ADParam.splashTrack("mi", ADParam.EVENTStatus.SHOW, code);
                }
            }

            @Override
            public void onAdClicked() {
                LogUtil.i("mi_ad", tag + " Splash clicked");
                if (param != null) {
                    param.onClicked();
                } else {
                    ADParam.splashTrack("mi", ADParam.EVENTStatus.CLICKED, code);
                }
            }

            @Override
            public void onAdSkip() {
                LogUtil.i("mi_ad", tag + " Splash skip");
                if (param != null) {
                    param.openSuccess();
                } else {
                    // Without a param a skip is tracked as a SHOW event, the same as a dismissal.
                    ADParam.splashTrack("mi", ADParam.EVENTStatus.SHOW, code);
                }
                closeSplash();
            }

            @Override
            public void onAdDismissed() {  //广告展示结束回调
                LogUtil.i("mi_ad", tag + " Splash dismissed");
                if (param != null) {
                    param.openSuccess();
                } else {
                    ADParam.splashTrack("mi", ADParam.EVENTStatus.SHOW, code);
                }
                closeSplash();
            }

            @Override
            public void onError(MMAdError error) {
                LogUtil.i("mi_ad", tag + " Splash error,errorCode=" + error.errorCode + ",externalErrorCode" + error.externalErrorCode + ",errorMsg=" + error.errorMessage);
                if (param != null) {
                    param.openFail("" + error.errorCode, "error:" + error.errorMessage);
                } else {
                    ADParam.splashTrack("mi", ADParam.EVENTStatus.LOADFAIL, code);
                }
                // An error also closes the splash, so the overlay never stays on screen after a
                // failed load.
                closeSplash();
            }
        });
    }


    public void showSplashAd(final ADParam param) {
        // Saved before loading so every callback of this load reports to this param.
        this.param = param;
        loadSplash(param.getCode());
    }

    public void showSplashByCode(String codeStr) {
        // Cleared so that events from this load go only to splashTrack and not to a param kept
        // from an earlier showSplashAd.
        this.param = null;
        loadSplash(codeStr);
    }
}
