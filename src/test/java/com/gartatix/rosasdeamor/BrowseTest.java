/*
 * Robolectric tests of browsing: the home page's featured carousel and category list, the View all
 * link, the category grid opening a category's images, and the drawer's Favourites item leading
 * back to MainActivity. The assertions expect a catalogue with three featured images and three
 * categories, Pink second with three images. Each check of the current screen goes through title,
 * which reads the action bar title set by the resumed page. TestSupport resets state before each
 * test and tears it down after.
 */
package com.gartatix.rosasdeamor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.gartatix.rosasdeamor.activities.CategoryDetailActivity;
import com.gartatix.rosasdeamor.activities.ImageFullSliderActivity;
import com.gartatix.rosasdeamor.activities.MainActivity;
import com.gartatix.rosasdeamor.viewpager.CarouselViewPager;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.slider.CategoryFragment;
import app.slider.HomeFragment;
import app.ui.adapters.CarouselPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    @Test
    public void homeShowsTheFeaturedCarouselAndAllCategories() {
        MainActivity main = TestSupport.startApp();
        assertEquals(main.getString(R.string.home_title), title(main));
        View home = TestSupport.fragment(main, HomeFragment.class).getView();
        CarouselViewPager carousel = home.findViewById(R.id.carousal_view_pager);
        CarouselPagerAdapter pages = (CarouselPagerAdapter) carousel.getAdapter();
        // Three carousel pages means three featured images; the category list also lays out three
        // rows.
        assertEquals(3, pages.getCount());
        assertEquals(3, TestSupport.children(home.findViewById(R.id.rv_category)).getChildCount());

        // After the move and idling, instantiateItem returns the fragment already attached for
        // position 2 instead of creating a new one.
        carousel.setCurrentItem(2);
        TestSupport.idle();
        ((Fragment) pages.instantiateItem(carousel, 2)).getView().findViewById(R.id.image_slider).performClick();
        // The viewer receives category -1, the featured list, together with the tapped index 2.
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageFullSliderActivity.class.getName(), viewer.getComponent().getClassName());
        Bundle data = viewer.getBundleExtra("data");
        assertEquals(-1, data.getInt("category"));
        assertEquals(2, data.getInt("selectedPositionImage"));
    }

    @Test
    public void viewAllOnAFreshHomePageOpensTheCategoriesAtTheFirstTap() {
        // as on a device after a tap: in touch mode a RecyclerView can take the focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity main = TestSupport.startApp();
        View home = TestSupport.fragment(main, HomeFragment.class).getView();
        // A single performClick must be enough: the pager must then be on page 1, with the
        // Categories title shown.
        home.findViewById(R.id.view_categories).performClick();
        TestSupport.idle();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(main.getString(R.string.categories_title), title(main));
    }

    @Test
    public void aCategoryOfTheGridOpensItsImages() {
        MainActivity main = TestSupport.startApp();
        main.viewPager.setCurrentItem(1);
        TestSupport.idle();
        assertEquals(main.getString(R.string.categories_title), title(main));
        RecyclerView grid = TestSupport.children(
                TestSupport.fragment(main, CategoryFragment.class).getView().findViewById(R.id.rv_category));
        // The grid has three columns, so all three categories fit in one row.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        // Index 1 is Pink, the second category, so the intent carries category_id 1.
        View pink = grid.getChildAt(1);
        assertEquals("Pink", ((TextView) pink.findViewById(R.id.tv_category_name)).getText().toString());
        assertEquals("3", ((TextView) pink.findViewById(R.id.tv_item_count)).getText().toString());
        // The background image loads asynchronously, so the test waits for its drawable before
        // clicking.
        TestSupport.idleUntil(() -> ((ImageView) pink.findViewById(R.id.background_image)).getDrawable() != null);

        pink.findViewById(R.id.background_image).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("category_id", -1));
        // Building the detail screen from the same intent opens category 1, and the test then
        // checks its title and three images.
        CategoryDetailActivity detail = Robolectric.buildActivity(CategoryDetailActivity.class, next).setup().get();
        assertEquals("Pink", title(detail));
        RecyclerView images = TestSupport.children(detail.findViewById(R.id.rv_category));
        assertEquals(3, images.getChildCount());
        // Index 2 of the adapter's list is the third Pink image.
        assertEquals("pink_3.gif", detail.adapter.images.get(2).getImageName());
    }

    @Test
    public void theDrawerFavouritesItemOpensTheFavouritesPage() {
        // The launch flow runs first, and then the detail screen for category 0 is built directly.
        TestSupport.startSplash();
        Intent intent = new Intent().putExtra("category_id", 0);
        CategoryDetailActivity detail = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
        NavigationView nav = detail.findViewById(R.id.nav_view);
        // Calling the listener directly selects the item without opening the drawer.
        detail.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_favorite));

        // The detail screen starts MainActivity instead of switching pages itself. Page 2 can only
        // come from a fragment_id of 4 in that intent, so reaching it proves the extra was set.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.idle();
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(main.getString(R.string.fav_title), title(main));
    }

    /**
     * Fails the test when a screen has no title, instead of returning null.
     */
    private static String title(Activity activity) {
        CharSequence title = ((AppCompatActivity) activity).getSupportActionBar().getTitle();
        assertNotNull(title);
        return title.toString();
    }
}
