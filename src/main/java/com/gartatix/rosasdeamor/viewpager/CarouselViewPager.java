package com.gartatix.rosasdeamor.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that shrinks and fades the pages beside the current one as they move away from the
 * centre.
 */
public class CarouselViewPager extends ViewPager implements ViewPager.PageTransformer {
    private static final float SIDE_SCALE = 0.8f;

    private boolean animationEnabled;
    private boolean fadeEnabled;
    private float fadeFactor;

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing false keeps the normal drawing order of the pages.
        setPageTransformer(false, this);
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    /**
     * How much of its opacity a page one full page away from the centre loses, from 0 to 1.
     */
    public void setFadeFactor(float fadeFactor) {
        this.fadeFactor = fadeFactor;
    }

    @Override
    public void transformPage(View page, float position) {
        // The distance is capped at 1, so pages two or more away look like the direct neighbours.
        float distance = Math.min(Math.abs(position), 1f);
        // For example, position 0.5 gives scale 0.9, and position 1 or beyond gives 0.8.
        float scale = animationEnabled ? 1f - (1f - SIDE_SCALE) * distance : 1f;
        page.setScaleX(scale);
        page.setScaleY(scale);
        // For example, a fadeFactor of 0.4 gives alpha 0.6 one page away and 0.8 half a page away.
        page.setAlpha(fadeEnabled ? 1f - fadeFactor * distance : 1f);
    }
}
