/*
 * Shows the images of one category in a three-column grid. The category index arrives as the
 * "category_id" extra and selects a category from SharedData.instance.wallpaperInfo; the same id
 * is passed to ImageAdapter. The toolbar title comes from the first image's category, so an empty
 * or missing category leaves the layout's own title. onResume rebinds the whole grid each time the
 * screen returns to the front. Drawer handling matches the about screen and adds an entry that
 * opens it.
 */
package com.gartatix.rosasdeamor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.navigation.NavigationView;
import com.gartatix.rosasdeamor.R;

import app.ui.adapters.ImageAdapter;
import app.image.SharedData;
import app.image.ImageUtils;
import app.model.ImageModel;
import app.ads.AdManager;

import java.util.ArrayList;
import java.util.Objects;

public class CategoryDetailActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Stays 0 when the intent has no "category_id" extra; the adapter still receives it, but the
     * local list stays empty.
     */
    public int categoryId = 0;
  public NavigationView navigationView;
  public RelativeLayout adLayout;
  public ImageAdapter adapter;

  
  public DrawerLayout drawerLayout;

  @Override
  public void onBackPressed() {
      super.onBackPressed();
      this.finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_category_detail);
      this.drawerLayout = this.findViewById(R.id.drawer_layout);
      this.navigationView = this.findViewById(R.id.nav_view);
      this.adLayout = this.findViewById(R.id.adView);

      AdManager.maybeShowInterstitial(this, this.getApplicationContext());

      ArrayList<ImageModel> list = new ArrayList<>();
      if (this.getIntent().hasExtra("category_id")) {
          this.categoryId = this.getIntent().getIntExtra("category_id", 0);
          // The id is used directly as an index into getCategories(), so it must be a valid
          // position in that collection.
          list.addAll(SharedData.instance.wallpaperInfo.getCategories().get(this.categoryId).getImages());
      }

      this.adapter = new ImageAdapter(this, this.categoryId);
      RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
      RecyclerView recyclerView = this.findViewById(R.id.rv_category);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setItemAnimator(new DefaultItemAnimator());
      ((SimpleItemAnimator) Objects.requireNonNull(recyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
      recyclerView.setAdapter(this.adapter);
      AdManager.loadBanner(this, this.adLayout);
      Toolbar toolbar = findViewById(R.id.toolbar);

      // Guards the get(0) call below, which would throw on an empty list.
      if (list.size() > 0) {
          toolbar.setTitle((list.get(0)).getCategory().getName());
      }

      this.setSupportActionBar(toolbar);
      ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
      this.drawerLayout.addDrawerListener(actionBarDrawerToggle);
      actionBarDrawerToggle.syncState();
      this.navigationView = this.findViewById(R.id.nav_view);
      this.navigationView.setNavigationItemSelectedListener(this);
  }

  @Override
  public void onResume() {
      super.onResume();

      if (this.adapter != null) {
          // Rebinds every item, so any state that changed while another screen was on top shows up
          // again; the null check covers an adapter that has not been created.
          this.adapter.notifyDataSetChanged();
      }

  }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            this.startActivity(new Intent(CategoryDetailActivity.this, MainActivity.class));
            // Home finishes this screen; the about, favorite and other entries leave it on the
            // back stack.
            finish();

        } else if (id == R.id.nav_share) {
            ImageUtils.shareApp(CategoryDetailActivity.this);

        } else if (id == R.id.rate_app) {
            ImageUtils.rateApp(CategoryDetailActivity.this);

        } else if (id == R.id.more_apps) {
            ImageUtils.openMoreApps(CategoryDetailActivity.this);

        } else if (id == R.id.about_us) {
            Intent intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent);

        } else if (id == R.id.nav_favorite) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fragment_id", 4);
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // 8388611 is Gravity.START, the edge that the drawer opens from.
        int START = 8388611;
        drawer.closeDrawer(START);

        return true;
    }
}
