/*
 * An animation listener whose three callbacks all do nothing; rotateArrow attaches it, so the
 * arrow rotation triggers no extra work at start, repeat or end.
 */
package com.gartatix.rosasdeamor.activities;

import android.view.animation.Animation;

public final class SlideAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
