/*
 * Launches Main through the manifest's launcher intent under Robolectric and checks its layout,
 * banner and interstitial ads, horn playback, analytics hits and Dolby handling. Most checks
 * compare ordered lists of messages that Main and the ad, analytics, Fabric and Dolby classes log
 * under fixed tags, read back by logs(). Callbacks posted to the main looper run only when idle()
 * drains it, so tests idle after steps that post. Robolectric resets the application and the log
 * for each test, so every list starts empty.
 */
package com.tallalor.saddest_trombone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dolby.dap.DolbyAudioProcessing;
import com.dolby.dap.OnDolbyAudioProcessingEventListener;
import com.google.android.gms.analytics.Tracker;
import com.tallalor.coreframework.ads.GoogleAds;
import com.tallalor.coreframework.tracking.FabricHelper;
import com.tallalor.saddest_trombone.R;
import com.tallalor.saddest_trombone.SaddestTrombone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Prefix of every logged hit: Tracker.send puts &tid and then &cd, the screen name Main, ahead
     * of the hit's own fields, so tests append the &t value, further fields and the closing brace.
     */
    private static final String HIT = "send {&tid=UA-00000000-1, &cd=Main, &t=";
    /**
     * What AdRequest.toString gives for the request that Main and GoogleAds build: the class name
     * followed by its list of test device ids.
     */
    private static final String DEVICES = "AdRequest[33BE2250B43518CCDA7DE426D04EE231, B3EEABB8EE11C2BE770B684D95219ECB]";

    /** Builds the activity that the manifest's launcher intent names, as Android does. */
    @SuppressWarnings("unchecked")
    static ActivityController<Main> launcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Main> activity = (Class<Main>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity, intent);
    }

    static ActivityController<Main> launch() throws Exception {
        // setup() runs create, start, postCreate, resume and visible; idling afterwards lets the
        // posted banner load and Dolby connect finish before the test looks.
        ActivityController<Main> controller = launcher().setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static int imageOf(Main main) {
        return shadowOf(main.soundTrigger.getDrawable()).getCreatedFromResId();
    }

    /** Checks the title, its asset font and the button, as drawLayout sets them. */
    static void assertDrawn(Main main) {
        assertEquals("Saddest Trombone", main.titleText.getText().toString());
        // Robolectric's typeface shadow keeps the asset path as the family name, which shows the
        // font came from assets.
        assertEquals("LiberationSans-Regular.ttf", shadowOf(main.titleText.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(R.mipmap.sound_off, imageOf(main));
    }

    /**
     * Duration 1000 ms and preparation delay 0: a clip started at once completes within the two
     * seconds the horn test idles for.
     */
    @Before
    public void registerHornSound() {
        // The host's part: Robolectric's player needs to know the length of what it plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void launchShowsTitleInAssetFontAndSoundOffButton() throws Exception {
        Main main = launch().get();

        assertTrue(main.getApplication() instanceof SaddestTrombone);
        assertEquals(List.of("Started Answers", "Started Crashlytics"), logs("Fabric"));
        assertSame(main.findViewById(R.id.mainLayout), main.mainLayout);
        assertSame(main.findViewById(R.id.txt_title), main.titleText);
        assertSame(main.findViewById(R.id.btn_soundTrigger), main.soundTrigger);
        assertDrawn(main);
    }

    @Test
    public void fabricFailureIsLoggedAndLaunchGoesOn() {
        // Passes null straight to the helper; the assertion holds only if the helper catches
        // Fabric's IllegalArgumentException and logs its message under FabricHelper instead of
        // throwing.
        FabricHelper.start(null);

        assertEquals(List.of("Fabric needs a context"), logs("FabricHelper"));
    }

    @Test
    public void bannerShowsOnlyOnceLoadedAndFollowsLifecycle() throws Exception {
        ActivityController<Main> controller = launcher().create();
        View banner = controller.get().findViewById(R.id.gmsBannerAd);
        // After create() alone nothing has loaded, so the banner starts GONE; the onAdLoaded
        // posted by loadAd makes it VISIBLE only during idle().
        assertEquals(View.GONE, banner.getVisibility());

        controller.start().resume().visible();
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        controller.pause().stop().destroy();

        assertEquals(List.of("initialize ca-app-pub-3940256099942544/6300978111"), logs("MobileAds"));
        assertEquals(List.of("loadAd " + DEVICES, "resume", "pause", "destroy"), logs("AdView"));
    }

    @Test
    public void hornPlaysOneAtATimeAndRearmsOnCompletion() throws Exception {
        Main main = launch().get();

        main.soundTrigger.performClick();
        MediaPlayer first = main.hornSound;
        assertTrue(first.isPlaying());
        assertEquals(R.raw.sad_trombone, shadowOf(first).getSourceResId());
        assertEquals(R.mipmap.sound_active, imageOf(main));

        // A second click while the horn plays must keep the same player instead of starting an
        // overlapping one.
        main.soundTrigger.performClick();
        assertSame(first, main.hornSound);

        // Two seconds passes the 1000 ms length from registerHornSound, so completion fires; END
        // shows the player was released, and the button went back to sound_off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(R.mipmap.sound_off, imageOf(main));

        main.soundTrigger.performClick();
        assertNotSame(first, main.hornSound);
        assertTrue(main.hornSound.isPlaying());
    }

    @Test
    public void eachResumeSendsScreenViewThroughOneTracker() throws Exception {
        ActivityController<Main> controller = launch();
        SaddestTrombone app = (SaddestTrombone) controller.get().getApplication();
        Tracker tracker = app.getGATracker();

        // pause then resume gives a second onResume; two identical screenview hits through the
        // same Tracker object show one cached tracker and a screen view on every resume.
        controller.pause().resume();

        assertSame(tracker, app.getGATracker());
        assertEquals(Collections.nCopies(2, HIT + "screenview}"), logs("Tracker"));
    }

    @Test
    public void eventsCarryLabelAndValueOnlyWhereGiven() throws Exception {
        Main main = launch().get();

        main.trackEvent("Horn", "play");
        main.trackEvent("Horn", "play", "tap");
        main.trackEvent("Horn", "play", "tap", 3L);

        // Entry 0 is the screenview from launch, so the three events are entries 1 to 3; calls
        // with fewer arguments leave out &el and &ev.
        assertEquals(List.of(HIT + "event, &ec=Horn, &ea=play}",
                HIT + "event, &ec=Horn, &ea=play, &el=tap}",
                HIT + "event, &ec=Horn, &ea=play, &el=tap, &ev=3}"), logs("Tracker").subList(1, 4));
    }

    @Test
    public void dolbyEnabledOnConnectDisabledOnDisconnectReleasedOnDestroy() throws Exception {
        ActivityController<Main> controller = launch();
        Main main = controller.get();
        DolbyAudioProcessing dolby = main.mDolbyAudioProcessing;

        main.onDolbyAudioProcessingClientDisconnected();
        controller.pause().stop().destroy();

        // The connect task that the Dolby class posts makes Main call setEnabled(true), whose
        // callback is logged before Main logs the connect; the manual disconnect likewise logs
        // Enabled(false) before Disconnected.
        assertEquals(List.of("onDolbyAudioProcessingEnabled(true)", "onDolbyAudioProcessingClientConnected()",
                "onDolbyAudioProcessingProfileSelected(MUSIC)", "onDolbyAudioProcessingEnabled(false)",
                "onDolbyAudioProcessingClientDisconnected()"), logs("SaddestMain"));
        assertThrows(IllegalStateException.class, dolby::release);
    }

    @Test
    public void dolbyFailuresBecomeEventsAndMainCarriesOn() throws Exception {
        ActivityController<Main> controller = launch();
        Main main = controller.get();
        main.mDolbyAudioProcessing.release();

        // Connecting again now calls setEnabled on a released client; the hits show Main turns
        // that failure into an event, entry 1 after the launch screenview, and carries on, as it
        // does for release at destroy.
        main.onDolbyAudioProcessingClientConnected();
        controller.pause().stop().destroy();

        List<String> hits = logs("Tracker");
        String failure = " - IllegalStateException: Dolby audio processing was released}";
        assertEquals(HIT + "event, &ec=SaddestMain, &ea=mDolbyAudioProcessing.setEnabled()" + failure, hits.get(1));
        assertEquals(HIT + "event, &ec=SaddestMain, &ea=mDolbyAudioProcessing.release()" + failure, hits.get(2));
    }

    @Implements(DolbyAudioProcessing.class)
    public static class ShadowDolbyAbsent {
        @Implementation
        protected static DolbyAudioProcessing getDolbyAudioProcessing(Context context,
                DolbyAudioProcessing.PROFILE profile, OnDolbyAudioProcessingEventListener listener) {
            throw new UnsupportedOperationException("No Dolby on this device");
        }
    }

    @Test
    @Config(shadows = ShadowDolbyAbsent.class)
    public void dolbySetupThatThrowsLeavesAppRunningWithoutIt() throws Exception {
        ActivityController<Main> controller = launch();

        // Main must catch the failure at launch, leave the field null, and then get through
        // teardown without throwing.
        assertNull(controller.get().mDolbyAudioProcessing);
        controller.pause().stop().destroy();
    }

    @Test
    public void rotationRebuildsLayoutAndRequestsNewBanner() throws Exception {
        ActivityController<Main> controller = launch();
        Main main = controller.get();
        TextView oldTitle = main.titleText;
        Configuration landscape = new Configuration(main.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

        controller.configurationChange(landscape);
        idle();

        // Same activity object: Main handles the orientation change itself instead of being
        // recreated, yet its views are inflated again and re-bound.
        assertSame(main, controller.get());
        assertNotSame(oldTitle, main.titleText);
        assertSame(main.findViewById(R.id.mainLayout), main.mainLayout);
        assertDrawn(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.gmsBannerAd).getVisibility());
        // The rebuild requests a second banner with no pause or destroy logged in between.
        assertEquals(List.of("loadAd " + DEVICES, "resume", "loadAd " + DEVICES), logs("AdView"));
        main.soundTrigger.performClick();
        assertTrue(main.hornSound.isPlaying());
    }

    @Test
    public void interstitialShowsOnceLoadedAndNextLoadsAfterClose() throws Exception {
        Main main = launch().get();
        new GoogleAds(main, 0).showInterstitialAd(main);
        // With unit id resource 0, no interstitial call is logged at all.
        assertTrue(logs("InterstitialAd").isEmpty());

        GoogleAds ads = new GoogleAds(main, R.string.saddest_trombone_bannerUnitId);
        // Before the first idle exactly one load is requested; after it the ad is loaded, so the
        // second call shows it, and the close that show posts leads to a new load in the last
        // idle.
        ads.showInterstitialAd(main);
        idle();
        ads.showInterstitialAd(main);
        idle();

        String unit = main.getString(R.string.saddest_trombone_bannerUnitId);
        assertEquals(List.of("loadAd " + unit + " " + DEVICES, "show " + unit, "loadAd " + unit + " " + DEVICES),
                logs("InterstitialAd"));
    }
}
