// Stand-in for the ad framework host's SDK manager: it holds the activity the host makes current.
package com.brilavan.ad.common;

import android.app.Activity;
import android.app.Application;

public class SDKManager {

    private static final SDKManager instance = new SDKManager();
    private Activity currentActivity;

    public static SDKManager getInstance() {
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Application getApplication() {
        return currentActivity.getApplication();
    }
}
