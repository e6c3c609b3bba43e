/*
 * Feeds the home carousel one page per image. Each page is built from the shared list and its
 * index. Under the resume-only-current behaviour, only the visible page reaches the resumed state.
 */
package app.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.model.ImageModel;
import app.slider.ImageSliderFragment;

import java.util.ArrayList;

/**
 * The home carousel's pages: one ImageSliderFragment per image of the list.
 */
public final class CarouselPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<ImageModel> images;

    public CarouselPagerAdapter(FragmentManager fragmentManager, ArrayList<ImageModel> images) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment gets the whole list plus its position, so the list must not change size
        // unless the pager is told through notifyDataSetChanged.
        return new ImageSliderFragment(images, position);
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
