// Stand-in for the ad framework host's ad container: it holds the activity an ad is shown in.
package com.brilavan.ad.common;

import android.app.Activity;

public class ADContainer {

    private final Activity activity;

    public ADContainer(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
