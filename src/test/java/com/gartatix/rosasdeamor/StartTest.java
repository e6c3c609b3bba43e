/*
 * Covers the splash screen's start-up: loading the catalogue, the consent form, the failure toast,
 * and the hand-off to MainActivity. The system properties "consent.eea" and "storage.dir" steer
 * the consent region and the catalogue folder. TestSupport.reset clears them, along with the
 * static ad and image state, before each test and before each round of the hand-off test.
 */
package com.gartatix.rosasdeamor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.gartatix.rosasdeamor.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdManager;
import app.ads.InterstitialCallback;
import app.image.ImageUtils;
import app.image.SharedData;
import app.image.WallpaperLoadListener;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    @Test
    public void outsideTheEeaTheSplashLoadsTheCatalogueAndStartsMain() {
        // startSplash returns only once the splash has started something.
        Intent next = TestSupport.startSplash();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Outside the EEA no consent form appears, and personalised ads stay on.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(AdManager.personalizedAds);
        // The bundled catalogue has three categories, and the shared image list holds three
        // entries; both counts follow that file.
        assertEquals(3, SharedData.instance.wallpaperInfo.getCategories().size());
        assertEquals(3, SharedData.instance.images.size());
    }

    @Test
    public void inTheEeaTheConsentFormDecidesNonPersonalisedAds() {
        // The property must be set before the splash is built, so that its consent step sees it.
        System.setProperty("consent.eea", "true");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idle();
        AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(form);
        // While the form is open, the hand-off to MainActivity waits.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The negative button picks non-personalised ads.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);

        assertTrue(AdManager.adsShown);
        assertFalse(AdManager.personalizedAds);
        // A non-personalised request carries "npa" set to "1".
        assertEquals("1", AdManager.adRequest.extras.getString("npa"));
    }

    @Test
    public void aCatalogueThatCannotBeDownloadedKeepsTheSplashScreen() throws Exception {
        // An empty temporary folder as the storage folder leaves no catalogue to load.
        System.setProperty("storage.dir", Files.createTempDirectory("empty").toString());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(splash.get().getString(R.string.internet_required), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // The splash stays open and shows the toast instead of handing off.
        assertFalse(splash.get().isFinishing());
    }

    /** Whichever of "catalogue loaded" and "interstitial loaded" comes second starts MainActivity. */
    @Test
    public void theHandOffWaitsForBothTheCatalogueAndTheInterstitial() throws Exception {
        // The bundled catalogue file is fed to the listener directly, with no download.
        File catalogue = new File("stubs/storage/sample-bucket/com.gartatix.rosasdeamor/wallpapers.json");
        for (boolean catalogueFirst : new boolean[]{true, false}) {
            // Each round resets the static state, so flags set in the first round do not carry
            // into the second.
            TestSupport.reset();
            // The splash is only built, not set up, so its own start-up never runs and the test
            // alone drives both events.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
            InterstitialCallback interstitial = new InterstitialCallback(true);
            if (catalogueFirst) {
                new WallpaperLoadListener(catalogue, splash).onSuccess(null);
                // After only one of the two events, nothing has started.
                assertNull(shadowOf(splash).getNextStartedActivity());
                interstitial.a(new d.f.b.b.a.k_2());
            } else {
                interstitial.b(new d.f.b.b.a.w.a());
                assertNull(shadowOf(splash).getNextStartedActivity());
                // After the interstitial call alone, the shared splash reference is still null.
                assertNull(ImageUtils.splashActivity);
                new WallpaperLoadListener(catalogue, splash).onSuccess(null);
            }
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // The hand-off also finishes the splash.
            assertTrue(splash.isFinishing());
        }
    }
}
