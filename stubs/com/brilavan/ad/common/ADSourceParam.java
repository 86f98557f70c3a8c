// Stand-in for the ad framework host's ad source settings: it holds the app id.
package com.brilavan.ad.common;

public class ADSourceParam {

    private final String appId;

    public ADSourceParam(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
