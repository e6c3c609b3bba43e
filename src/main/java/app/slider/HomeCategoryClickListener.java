/*
 * Moves the host MainActivity's view pager when the attached view is tapped, and requires the
 * fragment to be attached to a MainActivity.
 */
package app.slider;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.gartatix.rosasdeamor.activities.MainActivity;

import java.util.Objects;

public final class HomeCategoryClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        FragmentActivity hostActivity = this.fragment.getActivity();
        Objects.requireNonNull(hostActivity);
        ((MainActivity) hostActivity).viewPager.setCurrentItem(0);
        FragmentActivity activity = this.fragment.getActivity();
        Objects.requireNonNull(activity);
        ((MainActivity) activity).viewPager.arrowScroll(View.FOCUS_RIGHT);
    }

    public HomeCategoryClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }
}
