/*
 * Builds the home screen from SharedData: a carousel of the images in SharedData.images, a
 * horizontal strip of all categories, and a text view whose tap moves the pager through
 * HomeCategoryClickListener. Each onCreateView inflates a new layout, and onViewCreated copies the
 * shared lists into this fragment's own lists before building adapters on them. onResume only sets
 * the action bar title, so the lists are not refreshed while the view exists.
 */
package app.slider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.image.SharedData;
import app.model.ImageModel;
import app.model.WallpaperCategory;
import app.ui.adapters.CategoryAdapter;
import app.ui.adapters.CarouselPagerAdapter;

import com.gartatix.rosasdeamor.R;
import com.gartatix.rosasdeamor.activities.MainActivity;
import com.gartatix.rosasdeamor.viewpager.CarouselViewPager;

import java.util.ArrayList;
import java.util.Objects;

public class HomeFragment extends Fragment {
    public ArrayList<WallpaperCategory> categories;
    public ArrayList<ImageModel> images;

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        FragmentActivity f = getActivity();
        Objects.requireNonNull(f);
        // A host other than MainActivity fails this cast.
        ActionBar actionBar = ((MainActivity) f).getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getString(R.string.home_title));
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        // Fresh lists on each view creation, so a re-created view never shows items twice.
        this.categories = new ArrayList<>();
        this.images = new ArrayList<>();
        // wallpaperInfo and images must already be set in SharedData, or these calls throw a
        // NullPointerException.
        SharedData sharedData = SharedData.instance;
        this.categories.addAll(sharedData.wallpaperInfo.getCategories());
        // When SharedData.images was filled by WallpaperLoadListener, these are the featured
        // images of every category.
        this.images.addAll(sharedData.images);
        // Pages are managed through this fragment's child fragment manager, which ties them to
        // this fragment's lifecycle.
        CarouselPagerAdapter imagePagerAdapter = new CarouselPagerAdapter(getChildFragmentManager(), this.images);
        CarouselViewPager carouselViewPager = (CarouselViewPager) view.findViewById(R.id.carousal_view_pager);
        carouselViewPager.setAdapter(imagePagerAdapter);
        carouselViewPager.setAnimationEnabled(true);
        carouselViewPager.setFadeEnabled(true);
        carouselViewPager.setFadeFactor(0.6f);
        CategoryAdapter categoryAdapter = new CategoryAdapter(this.getActivity(), this.categories);
        // Horizontal and not reversed, so categories run left to right in list order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_category);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        Objects.requireNonNull(itemAnimator);
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(categoryAdapter);
        ((TextView) view.findViewById(R.id.view_categories)).setOnClickListener(new HomeCategoryClickListener(this));
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Unlike the category and favorites fragments, no view is cached; each call inflates a new
        // layout.
        return layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
    }
}
