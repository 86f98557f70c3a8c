/*
 * Tests MMAdapter's reports to the host for each ad type. It compares the exact, ordered events
 * each ADParam records and the state the SDK classes keep. setUp clears the agent singleton, the
 * SDK's app id, the splash tracks and the manager's closed list, so each test starts with fresh
 * sub-agents and an uninitialised SDK. The tests drive ads by calling the saved listeners the way
 * the SDK or a viewer would.
 */
package com.brilavan.mi.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ad.mi.MiAdAgent;
import com.ad.mi.MiSplashAgent;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.ADSourceParam;
import com.brilavan.ad.common.SDKManager;
import com.xiaomi.ad.mediation.MMAdSdk;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MMAdapterTest {

    private final MMAdapter adapter = new MMAdapter();
    private Activity activity;
    private ADContainer container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new ADContainer(activity);
        SDKManager.getInstance().setCurrentActivity(activity);
        // Resetting the singleton gives this test new sub-agents, so their id-keyed ads start
        // empty.
        MiAdAgent.instance = null;
        // A null app id makes every load fail with code -1 until loadAdSource runs.
        MMAdSdk.appId = null;
        ADParam.tracks.clear();
        ADManager.getInstance().closed.clear();
        assertTrue(adapter.init(activity));
    }

    /**
     * The position name "pos" plus the id shows, in the manager's closed list, which param was
     * closed.
     */
    private ADParam load(int id, String type, String code) {
        ADParam param = new ADParam(id, type, code, "pos" + id);
        adapter.loadAD(param);
        return param;
    }

    private MMAdSplash shownSplash() {
        return (MMAdSplash) MiSplashAgent.getInstance().container.getChildAt(0).getTag();
    }

    @Test
    public void adsLoadOnlyAfterTheSdkIsInitialised() {
        ADParam before = load(1, ADParam.TYPE_PLAQUE, "plaque-unit");
        // The load fails before the SDK is initialised, with code -1.
        assertTrue(before.events.toString(), before.events.get(0).startsWith("loadFail -1 "));
        adapter.loadAdSource(new ADSourceParam("app-7"));
        assertEquals("app-7", MMAdSdk.appId);
        assertSame(activity.getApplication(), MMAdSdk.application);
        // Once initialised, the load completes before loadAD returns, and records onDataLoaded and
        // then loadSuccess.
        assertEquals(List.of("onDataLoaded", "loadSuccess"), load(2, ADParam.TYPE_PLAQUE, "plaque-unit").events);
        // An unknown type fails in MiAdAgent's final branch, which gives an empty code.
        assertTrue(load(3, "banner", "banner-unit").events.get(0).startsWith("loadFail "));
    }

    @Test
    public void splashByParamShowsInAnOverlayAndClosesThroughTheManager() {
        adapter.loadAdSource(new ADSourceParam("app-7"));
        ADParam param = load(1, ADParam.TYPE_SPLASH, "splash-unit");
        adapter.openAD(param, container);
        FrameLayout overlay = MiSplashAgent.getInstance().container;
        // The splash is shown in an overlay added to the activity's content view, not in the
        // passed container.
        assertSame(activity.findViewById(android.R.id.content), overlay.getParent());
        shownSplash().listener.onAdClicked();
        shownSplash().listener.onAdDismissed();
        // openSuccess is recorded only at dismissal, after the click, and the close then goes
        // through the manager.
        assertEquals(List.of("loadSuccess", "onADShow", "onClicked", "openSuccess", "closed"), param.events);
        assertEquals(List.of("pos1"), ADManager.getInstance().closed);
        assertNull(overlay.getParent());

        // An empty code still loads, because a splash is only marked loaded at load time. The open
        // then fails with -2 and still closes, so the host frees pos2.
        ADParam broken = load(2, ADParam.TYPE_SPLASH, "");
        adapter.openAD(broken, container);
        assertEquals(List.of("loadSuccess", "openFail -2 error:empty ad unit code", "closed"), broken.events);
        assertEquals(List.of("pos1", "pos2"), ADManager.getInstance().closed);
        assertNull(MiSplashAgent.getInstance().container.getParent());
    }

    @Test
    public void splashByCodeIsTracked() {
        adapter.loadAdSource(new ADSourceParam("app-7"));
        adapter.openSplash("unit-9", "tag", "trace", "posid");
        shownSplash().listener.onAdClicked();
        shownSplash().listener.onAdSkip();
        // SHOW is expected both before and after the click, and a skip is reported as CLOSE. No
        // position is closed because no param was involved.
        assertEquals(List.of("mi SHOW unit-9", "mi CLICKED unit-9", "mi SHOW unit-9", "mi CLOSE unit-9"), ADParam.tracks);
        assertTrue(ADManager.getInstance().closed.isEmpty());
    }

    @Test
    public void fullScreenLoadsShowsAndCloses() {
        adapter.loadAdSource(new ADSourceParam("app-7"));
        ADParam param = load(1, ADParam.TYPE_PLAQUE, "plaque-unit");
        MMFullScreenInterstitialAd ad = MiAdAgent.getInstance().fullScreenAgent.ads.get(1);
        adapter.openAD(param, container);
        ad.interactionListener.onAdClicked(ad);
        ad.interactionListener.onAdClosed(ad);
        assertEquals(List.of("onDataLoaded", "loadSuccess", "onADShow", "onClicked", "openSuccess", "closed"), param.events);
        // A close by the viewer destroys the ad, so opening the same param again fails with -10
        // and the message as spelled.
        assertTrue(ad.destroyed);
        adapter.openAD(param, container);
        assertEquals("openFail -10 FullIntersitial open failed", param.events.get(6));

        // A close by the host with no open still reports closed, destroys the held ad and closes
        // pos2.
        ADParam closedByHost = load(2, ADParam.TYPE_PLAQUE, "plaque-unit");
        MMFullScreenInterstitialAd held = MiAdAgent.getInstance().fullScreenAgent.ads.get(2);
        adapter.closeAD(closedByHost);
        assertEquals(List.of("onDataLoaded", "loadSuccess", "closed"), closedByHost.events);
        assertTrue(held.destroyed);
        assertEquals(List.of("pos2"), ADManager.getInstance().closed);
    }

    /**
     * Looks up the video by param id after opening it.
     */
    private MMRewardVideoAd openVideo(ADParam param) {
        adapter.openAD(param, container);
        return MiAdAgent.getInstance().rewardVideoAgent.ads.get(param.getId());
    }

    @Test
    public void rewardVideoSucceedsOnlyWhenRewarded() {
        adapter.loadAdSource(new ADSourceParam("app-7"));
        ADParam rewarded = load(1, ADParam.TYPE_VIDEO, "video-unit");
        MMRewardVideoAd ad = openVideo(rewarded);
        ad.interactionListener.onAdReward(ad, new MMAdReward());
        ad.interactionListener.onAdClosed(ad);
        assertEquals(List.of("onDataLoaded", "loadSuccess", "onADShow", "openSuccess", "closed"), rewarded.events);

        ADParam watched = load(2, ADParam.TYPE_VIDEO, "video-unit");
        ad = openVideo(watched);
        ad.interactionListener.onAdVideoComplete(ad);
        ad.interactionListener.onAdClosed(ad);
        // Watching to the end also counts, putting openSuccess fourth.
        assertEquals("openSuccess", watched.events.get(3));

        ADParam left = load(3, ADParam.TYPE_VIDEO, "video-unit");
        ad = openVideo(left);
        ad.interactionListener.onAdClosed(ad);
        // Closing with neither a reward nor a completion records openFail with an empty code,
        // hence the two spaces.
        assertEquals(List.of("onDataLoaded", "loadSuccess", "onADShow", "openFail  onAdClosed fail", "closed"), left.events);

        ADParam none = new ADParam(4, ADParam.TYPE_VIDEO, "video-unit", "pos4");
        openVideo(none);
        // A param that was never loaded records only the open failure.
        assertEquals(List.of("openFail  openVideo fail"), none.events);
    }

    @Test
    public void onDestroyEndsTheFullScreenLoader() {
        assertEquals("Mi", adapter.getName());
        adapter.loadAdSource(new ADSourceParam("app-7"));
        load(1, ADParam.TYPE_PLAQUE, "plaque-unit");
        MMAdFullScreenInterstitial loader = MiAdAgent.getInstance().fullScreenAgent.interstitial;
        // The loader is alive after the first interstitial load.
        assertTrue(loader.alive);
        adapter.onPause();
        adapter.onDestroy();
        // The adapter's onDestroy is expected to end the loader, as MiAdAgent.destroy does.
        assertFalse(loader.alive);
    }
}
