/*
 * Shows a full-screen pager over one category's images, with a collapsible bottom panel for like,
 * set-as, save and share. The "data" bundle extra gives the category id and the start position.
 * Each ImageModel becomes a FullImageFragment in the adapter's fragment list, in the same order,
 * and image holds the model of the current page. Each page change updates image, refreshes the
 * panel through updateViews and may show an interstitial. The listeners receive this activity, and
 * the panel and the slide animation read state through the static getImage and getSlideView
 * accessors.
 */
package com.gartatix.rosasdeamor.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.like.LikeButton;
import com.gartatix.rosasdeamor.R;

import app.ui.adapters.ImagePagerAdapter;
import app.model.ImageModel;
import app.model.WallpaperCategory;
import app.image.SharedData;
import app.slider.FullImageFragment;
import app.imageviewer.ImageLikeListener;
import app.imageviewer.WallpaperClickListener;
import app.ads.AdManager;
import app.util.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;

public final class ImageFullSliderActivity extends AppCompatActivity {

    public static final int DEFAULT_ITEM_POSITION = 0;
    /**
     * Same order as the adapter's fragments, so a page position indexes this list directly.
     */
    public List<ImageModel> images;
    public ImagePagerAdapter adapter;
    /**
     * Stays 0 when no "data" bundle is passed.
     */
    public int selectedPosition;
    public ImageModel image;
    public LikeButton likeButton;
    public RelativeLayout adLayout;
    public ImageView upArrow;
    public ImageView backArrow;
    public RelativeLayout setWallpaperButton;
    public RelativeLayout saveButton;
    public RelativeLayout shareButton;
    public TextView categoryName;
    public RelativeLayout slideView;
    public ViewPager2 viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_image_full_slider);

        View view = this.findViewById(R.id.viewPagerImageFullSlider);

        this.viewPager = (ViewPager2) view;

        view = this.findViewById(R.id.adView);

        this.adLayout = (RelativeLayout) view;

        view = this.findViewById(R.id.up_arrow);

        this.upArrow = (ImageView) view;

        view = this.findViewById(R.id.back_arrow);

        this.backArrow = (ImageView) view;

        view = this.findViewById(R.id.slide_view);

        this.slideView = (RelativeLayout) view;

        view = this.findViewById(R.id.btn_set_as);

        this.setWallpaperButton = (RelativeLayout) view;

        view = this.findViewById(R.id.btn_save);

        this.saveButton = (RelativeLayout) view;

        view = this.findViewById(R.id.btn_share);

        this.shareButton = (RelativeLayout) view;

        view = this.findViewById(R.id.tv_category_name);

        this.categoryName = (TextView) view;

        view = this.findViewById(R.id.like_button);

        this.likeButton = (LikeButton) view;

        AdManager.loadBanner(this, this.adLayout);

        Context applicationContext = this.getApplicationContext();

        AdManager.maybeShowInterstitial(this, applicationContext);

        this.adapter = new ImagePagerAdapter(this);

        if (this.getIntent().hasExtra("data")) {

            Bundle data = this.getIntent().getBundleExtra("data");

            if (data != null) {

                // The bundle's "category" int selects the list; the key "selectedPositionImage"
                // below gives the starting page within it.
                ArrayList<ImageModel> categoryImages = SharedData.instance.getCategoryImages(

                        data.getInt("category")

                );

                this.images = categoryImages;

                this.selectedPosition = data.getInt("selectedPositionImage");

                // One fragment per image, so page i shows images.get(i).
                for (ImageModel item : this.images) {

                    FullImageFragment fragment = new FullImageFragment(item);

                    this.adapter.fragments.add(fragment);
                }

                // The start position must be within the list, or get throws
                // IndexOutOfBoundsException.
                image = this.images.get(this.selectedPosition);
            }
        }

        this.viewPager.setAdapter(this.adapter);

        // Called after setAdapter so the pager has pages to move to.
        this.viewPager.setCurrentItem(this.selectedPosition);

        ViewPager2.OnPageChangeCallback pageSelectedCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {

                // Keeps image in step with the visible page before the panel reads it.
                image = images.get(position);
                updateViews();

                Context applicationContext = getApplicationContext();

                // An interstitial is checked on every page change, as well as once in onCreate.
                AdManager.maybeShowInterstitial(ImageFullSliderActivity.this, applicationContext);
            }
        };

        this.viewPager.registerOnPageChangeCallback(pageSelectedCallback);

        this.rotateArrow(this.upArrow, true);
        this.expandSlide();

        this.upArrow.setOnClickListener(new SliderClickListener(0, this));

        this.likeButton.setOnLikeListener(new ImageLikeListener(this));

        this.backArrow.setOnClickListener(new SliderClickListener(1, this));

        this.setWallpaperButton.setOnClickListener(new WallpaperClickListener(this));

        this.saveButton.setOnClickListener(new SliderClickListener(2, this));

        this.shareButton.setOnClickListener(new SliderClickListener(3, this));
        // Fills the panel for the starting page, since image was already set from
        // selectedPosition.
        this.updateViews();
    }

    // When the activity is re-created, the pager returns to the page that it showed without
    // calling its page callback, so image and the panel follow that page here.
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.image = this.images.get(this.viewPager.getCurrentItem());
        this.updateViews();
    }

    /**
     * Static accessor that takes the activity explicitly; the anonymous slide animation reaches
     * the panel through its counterpart below.
     */
    public static final ImageModel getImage(ImageFullSliderActivity activity) {
        return activity.image;
    }

    public static final RelativeLayout getSlideView(ImageFullSliderActivity activity) {
        return activity.slideView;
    }

    /**
     * Animates the panel from a 1-pixel height up to its measured height, after first rotating the
     * arrow to its expanded angle.
     */
    public final void expandSlide() {
        this.rotateArrow(this.upArrow, true);

        this.slideView.measure(-1, -2);

        final int value = this.slideView.getMeasuredHeight();

        // Starts almost collapsed so the animation grows the panel from nearly nothing once it is
        // made visible.
        this.slideView.getLayoutParams().height = 1;

        this.slideView.setVisibility(View.VISIBLE);
        Animation slideAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                int height;
                // On the last frame the height becomes -2 (WRAP_CONTENT), so the panel can resize
                // with its content afterwards; before that it scales linearly, e.g. measured 400
                // at time 0.25 gives 100.
                if (interpolatedTime == 1.0F) {
                    height = -2;
                } else {
                    height = (int) (value * interpolatedTime);
                }

                getSlideView(ImageFullSliderActivity.this).getLayoutParams().height = height;
                // Each frame changes the layout params, so requestLayout is needed for the new
                // height to take effect.
                getSlideView(ImageFullSliderActivity.this).requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework that this animation changes layout bounds and not just
                // drawing.
                return true;
            }
        };

        slideAnimation.setDuration((long) 500);

        this.slideView.startAnimation(slideAnimation);
    }

    /**
     * expanded true turns the arrow from 0 to 180 degrees, false from 180 back to 0, decelerating
     * over 500 ms.
     */
    public final void rotateArrow(ImageView view, boolean expanded) {
        float fromDegrees;

        float toDegrees;
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        // Fill-after keeps the arrow at its final angle once the animation ends, instead of
        // snapping back.
        set.setFillAfter(true);
        set.setFillEnabled(true);

        if (expanded) {
            fromDegrees = 0.0F;
            toDegrees = 180.0F;
        } else {
            fromDegrees = 180.0F;
            toDegrees = 0.0F;
        }

        // Mode 1 with 0.5 on each axis pivots the rotation about the view's own centre.
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, 1, 0.5F, 1, 0.5F);
        rotate.setDuration((long) 500);
        rotate.setFillAfter(true);
        set.addAnimation(rotate);
        set.setAnimationListener(new SlideAnimationListener());

        view.startAnimation(set);
    }

    /**
     * Refreshes the category name and like state for image. The liked flag is read under the key
     * image name plus "_boolean", e.g. "rose.jpg" gives "rose.jpg_boolean".
     */
    public final void updateViews() {
        WallpaperCategory category = this.image.getCategory();

        this.categoryName.setText(category.getName());

        // A missing key reads as false, so an image is shown as not liked until its flag is
        // stored.
        boolean liked = AppUtilsKt.getBooleanPref(new StringBuilder().append(this.image.getImageName()).append("_boolean").toString(), false);
        this.likeButton.setLiked(liked);
    }
}
