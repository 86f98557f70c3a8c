// Stand-in for the ad framework host's ad request: it records, in order, each report the adapter makes.
package com.brilavan.ad.common;

import java.util.ArrayList;
import java.util.List;

public class ADParam {

    public static final String TYPE_SPLASH = "splash";
    public static final String TYPE_PLAQUE = "plaque";
    public static final String TYPE_VIDEO = "video";

    public enum EVENTStatus { SHOW, CLICKED, CLOSE, LOADFAIL }

    /** Splash events reported without a param, as "platform STATUS code". */
    public static final List<String> tracks = new ArrayList<>();

    public final List<String> events = new ArrayList<>();
    private final int id;
    private final String type;
    private final String code;
    private final String positionName;

    public ADParam(int id, String type, String code, String positionName) {
        this.id = id;
        this.type = type;
        this.code = code;
        this.positionName = positionName;
    }

    public static void splashTrack(String platform, EVENTStatus status, String code) {
        tracks.add(platform + " " + status + " " + code);
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getPositionName() {
        return positionName;
    }

    public void onDataLoaded() {
        events.add("onDataLoaded");
    }

    public void setStatusLoadSuccess() {
        events.add("loadSuccess");
    }

    public void setStatusLoadFail(String code, String msg) {
        events.add("loadFail " + code + " " + msg);
    }

    public void onADShow() {
        events.add("onADShow");
    }

    public void onClicked() {
        events.add("onClicked");
    }

    public void openSuccess() {
        events.add("openSuccess");
    }

    public void openFail(String code, String msg) {
        events.add("openFail " + code + " " + msg);
    }

    public void setStatusClosed() {
        events.add("closed");
    }
}
