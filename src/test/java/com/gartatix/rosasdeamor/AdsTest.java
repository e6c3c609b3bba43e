/*
 * Robolectric tests of the ad setup. They cover the banner added to each screen's adView
 * container, its height across screen sizes, how null or "error" ad unit ids disable formats, and
 * when the loaded interstitial appears. Screens are started through TestSupport or
 * Robolectric.buildActivity. The banner is read as the first child of the adView layout, and
 * AdManager's static fields are inspected directly. TestSupport resets state before each test and
 * tears it down after.
 */
package com.gartatix.rosasdeamor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.gartatix.rosasdeamor.activities.AboutUsActivity;
import com.gartatix.rosasdeamor.activities.CategoryDetailActivity;
import com.gartatix.rosasdeamor.activities.ImageFullSliderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ads.AdManager;
import app.consent.AdConfig;
import d.f.b.b.a.j_2;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    private static j_2 banner(Activity screen) {
        RelativeLayout layout = screen.findViewById(R.id.adView);
        // An empty container yields null, which the id test expects when banners are off.
        return layout.getChildCount() == 0 ? null : (j_2) layout.getChildAt(0);
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void everyScreenShowsAnAnchoredBanner() {
        Bundle data = new Bundle();
        data.putInt("category", 0);
        // The four screens cover the launch flow's MainActivity, the category detail, About and
        // the full-screen viewer; the viewer is given category 0 in its data bundle.
        Activity[] screens = {TestSupport.startApp(),
                Robolectric.buildActivity(CategoryDetailActivity.class).setup().get(),
                Robolectric.buildActivity(AboutUsActivity.class).setup().get(),
                Robolectric.buildActivity(ImageFullSliderActivity.class,
                        new Intent().putExtra("data", data)).setup().get()};
        for (Activity screen : screens) {
            j_2 banner = banner(screen);
            assertEquals(screen.getString(R.string.admob_banner_id), banner.adUnitId);
            // 400 dp is in the narrowest tier: 400 / 320 * 50 = 62.5, rounded to 63.
            assertEquals(400, banner.adSize.width);
            assertEquals(63, banner.adSize.height);
        }
    }

    /** The height scales with the width tier, at most 15% of the screen height or 90 dp, and at least 50 dp. */
    @Test
    public void theBannerHeightFollowsTheWidthTiersAndItsBounds() {
        // Only a banner id is given, so the interstitial and native formats stay off while each
        // screen's banner is measured.
        AdManager.INSTANCE.initAds(new AdConfig("banner", null, null), RuntimeEnvironment.getApplication());
        String[] qualifiers = {"w500dp-h800dp", "w600dp-h800dp", "w640dp-h800dp", "w700dp-h900dp", "w800dp-h1000dp",
                "w600dp-h400dp", "w320dp-h300dp"};
        // Worked examples: at w600-h400 the height is 60, because 15% of 400 is 60. At w320-h300,
        // 15% of 300 is 45, which is raised to the 50 dp floor. At w800-h1000 the 90 dp cap
        // applies.
        int[] heights = {68, 77, 81, 87, 90, 60, 50};
        for (int i = 0; i < qualifiers.length; i++) {
            // setQualifiers affects activities built afterwards, so each iteration builds a fresh
            // screen.
            RuntimeEnvironment.setQualifiers(qualifiers[i]);
            Activity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
            assertEquals(qualifiers[i], heights[i], banner(screen).adSize.height);
        }
    }

    @Test
    public void aNullOrErrorIdTurnsItsFormatOff() {
        for (String id : new String[]{null, "error", "id"}) {
            // pendingRequests is static and survives between initAds calls, so it is cleared for
            // each id to count only that round's native ad.
            AdManager.pendingRequests.clear();
            AdManager.INSTANCE.initAds(new AdConfig(id, id, id), RuntimeEnvironment.getApplication());
            TestSupport.idle();
            // Of the three values, only "id" turns the formats on; null and "error" both turn them
            // off.
            boolean on = "id".equals(id);
            assertEquals(on, AdManager.bannerEnabled);
            assertEquals(on, AdManager.interstitialEnabled);
            assertEquals(on, AdManager.nativeEnabled);
            // With native enabled, idling the looper leaves exactly one loaded native ad in
            // pendingRequests.
            assertEquals(on ? 1 : 0, AdManager.pendingRequests.size());
            assertEquals(on, banner(Robolectric.buildActivity(AboutUsActivity.class).setup().get()) != null);
        }
    }

    @Test
    public void theLoadedInterstitialShowsOnTheFourthScreenAndIsReplaced() {
        // startSplash runs the launch flow, which starts the first interstitial load.
        TestSupport.startSplash();
        d.f.b.b.a.w.a loaded = AdManager.interstitialAd;
        assertNotNull(loaded);
        // The dialog appears only when the fourth screen is created. getLatestAlertDialog stays
        // null until any dialog is shown.
        for (int i = 1; i <= 4; i++) {
            Robolectric.buildActivity(AboutUsActivity.class).setup();
            assertEquals(i == 4, ShadowAlertDialog.getLatestAlertDialog() != null);
        }
        assertEquals("Ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // After the interstitial shows, the counter is back at 0. Idling then lets a new
        // interstitial load and replace the shown one.
        assertEquals(0, AdManager.interstitialCounter);
        TestSupport.idle();
        assertNotSame(loaded, AdManager.interstitialAd);
    }
}
