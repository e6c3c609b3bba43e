/*
 * Checks the navigation drawer shared by the main, category and about screens, plus the about
 * screen's own links and consent card. Each drawer choice goes through pick, which opens the
 * drawer, calls the activity's item listener directly, settles the slide and takes the next
 * started intent. target reduces that intent to a class name plus an optional "#fragment_id", so
 * one table can hold the expected result for each screen and item. The consent test sets
 * AdManager.adsShown itself and then reads personalizedAds and the request extras, relying on
 * TestSupport.reset having cleared those static fields first.
 */
package com.gartatix.rosasdeamor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.gartatix.rosasdeamor.activities.AboutUsActivity;
import com.gartatix.rosasdeamor.activities.CategoryDetailActivity;
import com.gartatix.rosasdeamor.activities.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerAboutTest {
    /**
     * STORE must appear in the share text and as the rate item's data; MORE_APPS is expected both
     * from the more-apps item and from the about screen's website link.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.wallpapers";
    private static final String MORE_APPS = "https://apps.example/developer";

    @Before
    public void setUp() {
        // The app keeps its ad, catalogue and favourite state in static fields, so each test
        // starts from a cleared state.
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    /** Opens the drawer, picks the item, and returns what it started once the drawer has settled. */
    private static Intent pick(Activity screen, int item) {
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        // Checking that the drawer is open before the choice makes the later closed check
        // meaningful: it proves the choice itself closed the drawer.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        NavigationView nav = screen.findViewById(R.id.nav_view);
        ((NavigationView.OnNavigationItemSelectedListener) screen).onNavigationItemSelected(nav.getMenu().findItem(item));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // getNextStartedActivity removes the intent it returns, so a pick sees only what it
        // started; null means the choice started nothing, as for the current screen's own item.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Runs the drawer's slide to its end (Robolectric draws no frames to step it). */
    private static void settle(DrawerLayout drawer) {
        // One second of looper time lets the drawer's scheduled animation steps run, and
        // computeScroll then applies the scroller's final position.
        shadowOf(drawer.getContext().getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        TestSupport.idle();
    }

    private static String target(Intent intent) {
        // Example: an intent for MainActivity with fragment_id 4 gives MainActivity's class name
        // followed by "#4"; an intent without that extra gives the bare class name, and a null
        // intent gives null.
        return intent == null ? null : intent.getComponent().getClassName()
                + (intent.hasExtra("fragment_id") ? "#" + intent.getIntExtra("fragment_id", 0) : "");
    }

    @Test
    public void drawerItemsStartTheirScreensOnEachScreenAndCloseTheDrawer() {
        Activity[] screens = {TestSupport.startApp(),
                Robolectric.buildActivity(CategoryDetailActivity.class).setup().get(),
                Robolectric.buildActivity(AboutUsActivity.class).setup().get()};
        String main = MainActivity.class.getName();
        String about = AboutUsActivity.class.getName();
        // Rows follow the screens (main, category, about) and columns the items (home, favourite,
        // about). Main starts nothing for home or favourite, and about starts nothing for itself;
        // from the other screens, favourite opens MainActivity with fragment_id 4.
        String[][] expected = {{null, null, about}, {main, main + "#4", about}, {main, main + "#4", null}};
        int[] items = {R.id.nav_home, R.id.nav_favorite, R.id.about_us};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = screens[i];
            for (int j = 0; j < items.length; j++) {
                assertEquals(expected[i][j], target(pick(screen, items[j])));
            }

            // Share, rate and more-apps are expected to behave the same on every screen, so they
            // are checked outside the table.
            Intent chooser = pick(screen, R.id.nav_share);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the ACTION_SEND intent in EXTRA_INTENT, and the text under test
            // is inside that intent.
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("Get this wallpaper app: " + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
            Intent rate = pick(screen, R.id.rate_app);
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals(STORE, rate.getDataString());
            assertEquals(MORE_APPS, pick(screen, R.id.more_apps).getDataString());
        }
    }

    @Test
    public void storeLinksThatNothingCanOpenShowAToast() {
        // With checkActivities on, Robolectric starts no intent that no installed activity
        // resolves, so the rate and more-apps links fail and the screen must fall back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        // A null result confirms that nothing was recorded as started.
        assertNull(pick(about, R.id.rate_app));
        assertEquals(about.getString(R.string.error_rate_app_title), ShadowToast.getTextOfLatestToast());
        assertNull(pick(about, R.id.more_apps));
        assertEquals(about.getString(R.string.error_more_apps_title), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutLinksOpenTheWebsiteAndThePrivacyPolicy() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        about.findViewById(R.id.website).performClick();
        Intent website = shadowOf(about).getNextStartedActivity();
        // Joining the action and the data into one string lets a single assertion report both on
        // failure.
        assertEquals(Intent.ACTION_VIEW + " " + MORE_APPS, website.getAction() + " " + website.getDataString());
        about.findViewById(R.id.tos_title).performClick();
        assertEquals("https://policies.example/privacy", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void theConsentCardShowsAfterTheConsentStepAndItsFormSetsPersonalisedAds() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Before the consent step has run (adsShown false), the card stays hidden.
        assertEquals(View.GONE, about.findViewById(R.id.cv_consent).getVisibility());

        AdManager.adsShown = true;
        // A new activity is built after setting the flag, so that its setup sees adsShown true.
        about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.cv_consent).getVisibility());
        // The passes run false first, then true, so the second pass also checks that the form can
        // turn an earlier non-personalised choice back.
        for (boolean personalised : new boolean[]{false, true}) {
            about.findViewById(R.id.consent_title).performClick();
            TestSupport.idle();
            AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(form.isShowing());
            form.getButton(personalised ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            TestSupport.idle();

            assertEquals(personalised, AdManager.personalizedAds);
            // Non-personalised requests carry the "npa" extra as "1"; personalised ones leave it
            // out, so getString returns null.
            assertEquals(personalised ? null : "1", AdManager.adRequest.extras.getString("npa"));
        }
    }
}
