/*
 * An animation that shrinks the activity's slideView from initialHeight to zero over its run, then
 * hides the view on the final frame.
 */
package app.imageviewer;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.gartatix.rosasdeamor.activities.ImageFullSliderActivity;

public final class HeightCollapseAnimation extends Animation {

    public final ImageFullSliderActivity activity;
    public final int initialHeight;

    public HeightCollapseAnimation(ImageFullSliderActivity activity, int initialHeight) {
        this.activity = activity;
        this.initialHeight = initialHeight;
    }

    @Override
    public boolean willChangeBounds() {
        // Returning true tells the framework that the view's bounds change on every frame, so
        // layout is recomputed.
        return true;
    }

    @Override
    public void applyTransformation(float interpolatedTime,  Transformation transformation) {
        // On the last frame the view is set GONE instead of being left at height 0, so it takes no
        // space.
        if (interpolatedTime == 1) {
            activity.slideView.setVisibility(View.GONE);
        } else {
			ViewGroup.LayoutParams layoutParams = activity.slideView.getLayoutParams();
            // For example, initialHeight 200 at interpolatedTime 0.25 gives 200 − 50 = 150.
            // requestLayout is needed for the new height to apply.
            layoutParams.height = initialHeight - (int) (initialHeight * interpolatedTime);
            activity.slideView.requestLayout();
        }
    }
}
