// Stand-in for Xiaomi's mediation ad SDK's error: an ad service, not rebuilt.
package com.xiaomi.ad.mediation;

public class MMAdError {

    public int errorCode;
    /** The code of the network behind the mediation; the stand-in has none. */
    public String externalErrorCode = "";
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
