// Stand-in for the ad framework host's adapter base class: not the framework, only what this adapter uses.
package com.brilavan.ad.common;

import android.app.Activity;

public abstract class BaseAdapter {

    public boolean init(Activity activity) {
        return true;
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public abstract void checkAD(ADParam adParam);

    public abstract void loadAD(ADParam adParam);

    public abstract void openAD(ADParam adParam, ADContainer adContainer);

    public abstract void closeAD(ADParam adParam);

    public abstract void loadAdSource(ADSourceParam adSourceParam);

    public abstract String getName();
}
