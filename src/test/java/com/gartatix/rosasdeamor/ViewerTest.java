/*
 * Exercises the full-screen viewer, the main carousel and the category grid against the bundled
 * catalogue that the splash loads. Likes are per-image boolean preferences named after the image
 * with "_boolean" appended, and every screen reads and writes the same keys. With category -1, the
 * viewer's page 1 is pink_1.png in Pink and page 2 is white_2.png in White. The tests check that
 * each screen picks up likes made elsewhere, either on a page change or when it resumes.
 */
package com.gartatix.rosasdeamor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gartatix.rosasdeamor.activities.CategoryDetailActivity;
import com.gartatix.rosasdeamor.activities.ImageFullSliderActivity;
import com.gartatix.rosasdeamor.activities.MainActivity;
import com.like.LikeButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.slider.FavoriteFragment;
import app.slider.HomeFragment;
import app.util.AppUtilsKt;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    @Test
    public void theViewerFollowsThePageAndTogglesItsPanel() {
        // Liking white_2.png through its preference before start-up shows the viewer reading the
        // like state when it moves to that page.
        AppUtilsKt.setBooleanPref("white_2.png_boolean", true);
        TestSupport.startSplash();
        Bundle data = new Bundle();
        data.putInt("category", -1);
        data.putInt("selectedPositionImage", 1);
        ImageFullSliderActivity viewer = Robolectric.buildActivity(ImageFullSliderActivity.class,
                new Intent().putExtra("data", data)).setup().get();
        TestSupport.idle();
        TextView category = viewer.findViewById(R.id.tv_category_name);
        LikeButton like = viewer.findViewById(R.id.like_button);
        // The viewer opens on the position given in the intent's data bundle.
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals("pink_1.png", ImageFullSliderActivity.getImage(viewer).getImageName());
        assertEquals("Pink", category.getText().toString());
        assertFalse(like.isLiked());

        // Moving to page 2 must update both the category label and the like button.
        viewer.viewPager.setCurrentItem(2);
        TestSupport.idle();
        assertEquals("White", category.getText().toString());
        assertTrue(like.isLiked());

        View slide = viewer.findViewById(R.id.slide_view);
        viewer.findViewById(R.id.up_arrow).performClick();
        // 600 ms of looper time lets the panel's slide animation finish before its visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, slide.getVisibility());
        viewer.findViewById(R.id.up_arrow).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, slide.getVisibility());

        viewer.findViewById(R.id.back_arrow).performClick();
        // The back arrow finishes the viewer.
        assertTrue(viewer.isFinishing());
    }

    /** A rotation re-creates the viewer; the system may also let the main screen go and restore it. */
    @Test
    public void theViewerAndTheCarouselComeBackOnTheirPagesWhenRecreated() {
        Intent main = TestSupport.startSplash();
        Bundle data = new Bundle();
        data.putInt("category", -1);
        data.putInt("selectedPositionImage", 1);
        ActivityController<ImageFullSliderActivity> rotated = Robolectric.buildActivity(ImageFullSliderActivity.class,
                new Intent().putExtra("data", data)).setup();
        // The page is changed before recreating, so the test checks the restored page and not the
        // intent's starting position 1.
        rotated.get().viewPager.setCurrentItem(2);
        TestSupport.idle();
        // recreate passes the saved state into the new instance.
        ImageFullSliderActivity viewer = rotated.recreate().get();
        TestSupport.idle();
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertEquals("white_2.png", ImageFullSliderActivity.getImage(viewer).getImageName());
        assertEquals("White", ((TextView) viewer.findViewById(R.id.tv_category_name)).getText().toString());

        Bundle state = new Bundle();
        // Saving state after pause, then stopping and destroying, mimics the system letting the
        // main screen go; setup(state) then restores a new instance from that bundle.
        Robolectric.buildActivity(MainActivity.class, main).setup().pause().saveInstanceState(state).stop().destroy();
        MainActivity restored = Robolectric.buildActivity(MainActivity.class, main).setup(state).get();
        TestSupport.idle();
        ViewPager carousel = TestSupport.fragment(restored, HomeFragment.class).getView().findViewById(R.id.carousal_view_pager);
        // instantiateItem returns the page fragment at position 1, whose label must read Pink
        // after the restore.
        Fragment page = (Fragment) carousel.getAdapter().instantiateItem(carousel, 1);
        assertEquals("Pink", ((TextView) page.getView().findViewById(R.id.image_name)).getText().toString());
    }

    @Test
    public void likesAreSharedByAllScreensAndMakeTheFavourites() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, TestSupport.startSplash()).setup();
        MainActivity main = app.get();
        TestSupport.idle();
        ViewPager carousel = TestSupport.fragment(main, HomeFragment.class).getView().findViewById(R.id.carousal_view_pager);
        // Page 0 of the carousel is red_1.png.
        LikeButton red1 = ((Fragment) carousel.getAdapter().instantiateItem(carousel, 0)).getView().findViewById(R.id.like_button);
        red1.performClick();
        // The default of false means only a stored true passes.
        assertTrue(AppUtilsKt.getBooleanPref("red_1.png_boolean", false));

        // Main is paused here and resumed later, so its refresh on resume can be checked.
        app.pause();
        CategoryDetailActivity red = Robolectric.buildActivity(CategoryDetailActivity.class,
                new Intent().putExtra("category_id", 0)).setup().get();
        RecyclerView grid = TestSupport.children(red.findViewById(R.id.rv_category));
        // The like set from the carousel shows in the grid.
        assertTrue(((LikeButton) grid.getChildAt(0).findViewById(R.id.like_button)).isLiked());
        grid.getChildAt(1).findViewById(R.id.like_button).performClick();
        assertTrue(AppUtilsKt.getBooleanPref("red_2.png_boolean", false));
        // Tapping the first row's image starts the viewer, and the next line builds it from that
        // intent.
        grid.getChildAt(0).findViewById(R.id.image_slider).performClick();
        ImageFullSliderActivity viewer = Robolectric.buildActivity(ImageFullSliderActivity.class,
                shadowOf(red).getNextStartedActivity()).setup().get();
        assertEquals("red_1.png", ImageFullSliderActivity.getImage(viewer).getImageName());
        LikeButton like = viewer.findViewById(R.id.like_button);
        assertTrue(like.isLiked());
        like.performClick();
        // The default of true means only a stored false passes.
        assertFalse(AppUtilsKt.getBooleanPref("red_1.png_boolean", true));
        app.resume();
        TestSupport.idle();
        // After resuming, the carousel shows the unlike made in the viewer.
        assertFalse(red1.isLiked());

        // Page 2 of main's pager holds the favourites.
        main.viewPager.setCurrentItem(2);
        TestSupport.idle();
        FavoriteFragment favourites = TestSupport.fragment(main, FavoriteFragment.class);
        RecyclerView shown = TestSupport.children(favourites.getView().findViewById(R.id.rv_category));
        // After red_1.png was unliked, only red_2.png remains liked.
        assertEquals(1, shown.getChildCount());
        assertEquals("red_2.png", favourites.adapter.images.get(0).getImageName());
        shown.getChildAt(0).findViewById(R.id.like_button).performClick();
        // Unliking the last favourite removes its row once the list is laid out again.
        assertEquals(0, TestSupport.children(shown).getChildCount());
    }
}
