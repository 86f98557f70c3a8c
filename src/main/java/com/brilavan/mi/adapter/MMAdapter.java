/*
 * Connects the Mi ad agent to the common ad framework by extending BaseAdapter. Each load, open
 * and close request is forwarded unchanged to the MiAdAgent singleton, and the adapter keeps no ad
 * state of its own. The SDK is started from loadAdSource using the source's app id.
 */
package com.brilavan.mi.adapter;

import android.app.Activity;

import com.ad.mi.MiAdAgent;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.ADSourceParam;
import com.brilavan.ad.common.BaseAdapter;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.LogUtil;

public class MMAdapter extends BaseAdapter {

    public static final String TAG = "mi_ad";

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        return true;
    }

    /**
     * Not part of the BaseAdapter overrides; the four strings pass straight to the agent's splash
     * call.
     */
    public void openSplash(String adunit, String tag, String traceid, String posid){
        MiAdAgent.getInstance().openSplash(adunit,tag,traceid,posid);
    }

    @Override
    public void checkAD(ADParam adParam) {

    }

    @Override
    public void loadAD(ADParam adParam) {
        MiAdAgent.getInstance().loadAd(adParam);
    }

    @Override
    public void openAD(ADParam adParam, ADContainer adContainer) {
        MiAdAgent.getInstance().openAd(adParam,adContainer);
    }

    @Override
    public void closeAD(ADParam adParam) {
        MiAdAgent.getInstance().closeAd(adParam);
    }

    @Override
    public void loadAdSource(ADSourceParam adSourceParam) {
        // The single app id is wrapped in a one-element array.
        MiAdAgent.getInstance().initSdk(new String[]{adSourceParam.getAppId()});
    }

    @Override
    public String getName() {
        return "Mi";
    }

    @Override
    public void onDestroy() {
        // The agent is torn down before the base cleanup, using whichever activity SDKManager
        // reports as current.
        MiAdAgent.getInstance().destroy(SDKManager.getInstance().getCurrentActivity());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e(TAG, "==onPause==");
    }
}
