/*
 * Builds the about screen: it checks for an interstitial, loads a banner through AdManager, then
 * sets up the toolbar and the navigation drawer. Taps on the website and policy texts go to
 * ViewClickHandler with types 0 and 1. The consent card gets type 2 only when AdManager.adsShown
 * is set, and that handler stores the built form back into consentForm. Choosing a drawer item
 * starts another screen or a share or rate action, and then closes the drawer.
 */
package com.gartatix.rosasdeamor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.ads.consent.ConsentForm;
import com.google.android.material.navigation.NavigationView;
import com.gartatix.rosasdeamor.R;

import app.ads.AdManager;
import app.image.ImageUtils;

/**
 * Shows information about the app: website and privacy policy links, the navigation drawer
 * and, when enabled, an option to open the ads consent form again.
 */
public final class AboutUsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Public so that ViewClickHandler can assign the consent form it builds for this activity.
     */
    public ConsentForm consentForm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us);

        RelativeLayout adView = findViewById(R.id.adView);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        TextView website = findViewById(R.id.website);
        TextView policyTitle = findViewById(R.id.tos_title);
        CardView btnConsent = findViewById(R.id.cv_consent);
        TextView consentTitle = findViewById(R.id.consent_title);

        AdManager.maybeShowInterstitial(this, getApplicationContext());
        AdManager.loadBanner(this, adView);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.about_title));
        getDelegate().setSupportActionBar(toolbar);

        // The toggle ties the toolbar's drawer icon to drawerLayout; syncState then matches the
        // icon to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        // In ViewClickHandler, type 0 calls ImageUtils.openMoreApps and type 1 opens the policy
        // address in a viewer.
        website.setOnClickListener(new ViewClickHandler(0, this));
        policyTitle.setOnClickListener(new ViewClickHandler(1, this));

        // The consent option is only offered when the ads flag is set; otherwise the card is hidden.
        if (AdManager.adsShown) {
            consentTitle.setOnClickListener(new ViewClickHandler(2, this));
        } else {
            btnConsent.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_home:
                startActivity(new Intent(this, MainActivity.class));
                // Home replaces this screen, while the favorite entry below leaves it on the back
                // stack.
                finish();
                break;

            case R.id.nav_favorite:
                Intent intent = new Intent(this, MainActivity.class);
                // MainActivity receives the extra "fragment_id" with value 4.
                intent.putExtra("fragment_id", 4);
                startActivity(intent);
                break;
            case R.id.nav_share:
                ImageUtils.shareApp(this);
                break;
            case R.id.rate_app:
                ImageUtils.rateApp(this);
                break;
            case R.id.more_apps:
                ImageUtils.openMoreApps(this);
                break;
            default:
                break;
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // 8388611 is the value of Gravity.START, so the drawer at the start edge is closed.
        int START = 8388611;
        drawer.closeDrawer(START);
        // Returning true marks the menu item as handled.
        return true;
    }

}
