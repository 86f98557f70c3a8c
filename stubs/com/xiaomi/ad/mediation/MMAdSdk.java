// Stand-in for Xiaomi's mediation ad SDK's init call: an ad service, not rebuilt. Loads fail until it is initialised.
package com.xiaomi.ad.mediation;

import android.app.Application;
import android.text.TextUtils;

public class MMAdSdk {

    public static Application application;
    public static String appId;

    public static void init(Application application, String appId) {
        MMAdSdk.application = application;
        MMAdSdk.appId = appId;
    }

    /** The error a load of this ad unit code fails with, or null when it can load. */
    public static MMAdError check(String code) {
        if (application == null || TextUtils.isEmpty(appId)) {
            return new MMAdError(-1, "sdk not initialised");
        }
        return TextUtils.isEmpty(code) ? new MMAdError(-2, "empty ad unit code") : null;
    }
}
