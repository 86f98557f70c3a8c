/*
 * Runs MMAdapter through a whole session under Robolectric and prints the results instead of
 * asserting them. It sets up the adapter with an app id, then loads and opens a splash, an
 * interstitial and a reward video. Along the way it calls by hand the listener methods that a
 * viewer's clicks, closes and rewards would trigger. It then opens a splash by code, pauses and
 * destroys the adapter, and prints each param's events, the splash tracks and the closed
 * positions. Last, it loads one picture from a MockWebServer through PictureLoader.
 */
package com.brilavan.mi.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.ad.mi.MiAdAgent;
import com.ad.mi.MiSplashAgent;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.ADSourceParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.img.PictureLoader;
import com.brilavan.core.common.img.PictureLoaderTest;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The start: plays the ad framework host, and the person watching, around MMAdapter under
 * Robolectric, then prints the adapter's log and what each ADParam recorded.
 * Run with: mvn -B -q test -Dtest=MMAdapterExample
 */
@RunWith(RobolectricTestRunner.class)
public class MMAdapterExample {

    /**
     * Reads the shown MMAdSplash back from the tag of the first child in MiSplashAgent's
     * container; this throws if nothing has been added there.
     */
    private static MMAdSplash shownSplash() {
        return (MMAdSplash) MiSplashAgent.getInstance().container.getChildAt(0).getTag();
    }

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output, and so every LogUtil line, to standard output.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This must come before loadAdSource, because MiAdAgent.initSdk reads the application
        // through SDKManager.
        SDKManager.getInstance().setCurrentActivity(activity);
        ADContainer container = new ADContainer(activity);
        MMAdapter adapter = new MMAdapter();
        adapter.init(activity);
        // Without this app id the SDK is not initialised, and every load below would fail.
        adapter.loadAdSource(new ADSourceParam("2882303761517"));

        ADParam splash = new ADParam(1, ADParam.TYPE_SPLASH, "splash-unit", "launch");
        adapter.loadAD(splash);
        adapter.openAD(splash, container);
        shownSplash().listener.onAdClicked();
        shownSplash().listener.onAdDismissed();

        ADParam plaque = new ADParam(2, ADParam.TYPE_PLAQUE, "plaque-unit", "pause");
        adapter.loadAD(plaque);
        // The full-screen agent keys its loaded ads by the param id, which is 2 here.
        MMFullScreenInterstitialAd fullScreen = MiAdAgent.getInstance().fullScreenAgent.ads.get(2);
        adapter.openAD(plaque, container);
        fullScreen.interactionListener.onAdClicked(fullScreen);
        adapter.closeAD(plaque);

        ADParam video = new ADParam(3, ADParam.TYPE_VIDEO, "video-unit", "reward");
        adapter.loadAD(video);
        adapter.openAD(video, container);
        MMRewardVideoAd rewardVideo = MiAdAgent.getInstance().rewardVideoAgent.ads.get(3);
        // The reward comes before the close, so the video counts as watched. MMAdapterTest expects
        // openSuccess only after a reward or a completion.
        rewardVideo.interactionListener.onAdReward(rewardVideo, new MMAdReward());
        rewardVideo.interactionListener.onAdClosed(rewardVideo);

        // Opened by code without an ADParam, so this splash is reported only through
        // ADParam.tracks.
        adapter.openSplash("splash-unit", "home", "trace-1", "pos-1");
        shownSplash().listener.onAdDismissed();
        adapter.onPause();
        adapter.onDestroy();

        System.out.println("splash: " + splash.events);
        System.out.println("plaque: " + plaque.events);
        System.out.println("video: " + video.events);
        System.out.println("splashTrack: " + ADParam.tracks);
        System.out.println("closed positions: " + ADManager.getInstance().closed);

        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(PictureLoaderTest.png(100, 80)));
        // A one-element array lets the anonymous listener store a result that the loop below can
        // read.
        final Object[] picture = new Object[1];
        // A sample size of 2 halves the 100x80 picture to 50x40, and LOW_QUALITY decodes it as
        // RGB_565.
        new PictureLoader(PictureLoader.LOW_QUALITY).loadBitmap(activity, server.url("/ad.png").toString(), 2,
                new PictureLoader.PictureBitmapListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        picture[0] = url + " -> " + bitmap.getWidth() + "x" + bitmap.getHeight() + " " + bitmap.getConfig();
                    }

                    @Override
                    public void onBitmapFailed(String url, IOException e) {
                        picture[0] = url + " failed: " + e;
                    }
                });
        // Runs at most 1000 rounds of 10 ms, about ten seconds, idling the main looper so the
        // posted result can run. If nothing arrives, it prints null.
        for (int i = 0; picture[0] == null && i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("picture: " + picture[0]);
        server.shutdown();
    }
}
