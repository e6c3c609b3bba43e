/*
 * Builds the main screen in onCreate: a toolbar wired to the navigation drawer through a toggle, a
 * banner placed in adView, and a three-page ViewPager whose pages an anonymous adapter creates on
 * demand. Drawer selections either move the pager or launch share, rate, more-apps or the About
 * screen, and every selection closes the drawer. viewPager and drawerLayout are public fields set
 * in onCreate. onNavigationItemSelected reads both, so it must not run before onCreate.
 */
package com.gartatix.rosasdeamor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.gartatix.rosasdeamor.R;

import app.ads.AdManager;
import app.image.ImageUtils;
import app.slider.CategoryFragment;
import app.slider.FavoriteFragment;
import app.slider.HomeFragment;

/**
 * The main screen: Home (0), Categories (1) and Favourites (2) pages under a toolbar, with the
 * navigation drawer and a banner. The extra "fragment_id" 4 opens the Favourites page.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public ViewPager viewPager;
    public DrawerLayout drawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        AdManager.loadBanner(this, findViewById(R.id.adView));

        viewPager = findViewById(R.id.view_pager);
        // Only the page shown is resumed, and each page sets the toolbar title when it resumes.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is Home, 1 is Categories and anything else is Favourites. Because
                // getCount returns 3, only position 2 reaches the last branch.
                if (position == 0) {
                    return new HomeFragment();
                }
                return position == 1 ? new CategoryFragment() : new FavoriteFragment();
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        // A missing extra reads as the default 0, and any value other than 4 also leaves the pager
        // on page 0.
        if (getIntent().getIntExtra("fragment_id", 0) == 4) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // An id matching no branch does nothing, but the drawer still closes and the item is still
        // reported as handled.
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.nav_favorite) {
            viewPager.setCurrentItem(2);
        } else if (id == R.id.nav_share) {
            ImageUtils.shareApp(this);
        } else if (id == R.id.rate_app) {
            ImageUtils.rateApp(this);
        } else if (id == R.id.more_apps) {
            ImageUtils.openMoreApps(this);
        } else if (id == R.id.about_us) {
            startActivity(new Intent(this, AboutUsActivity.class));
        }
        // Gravity.START names the drawer on the start edge, which follows right-to-left layouts.
        drawerLayout.closeDrawer(Gravity.START);
        // Returning true tells NavigationView to show the item as selected.
        return true;
    }
}
