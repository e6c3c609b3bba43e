package app.slider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.image.ImageUtils;
import app.model.ImageModel;

import com.gartatix.rosasdeamor.R;

/**
 * Shows one ImageModel full size. The image is fixed at construction.
 */
public final class FullImageFragment extends Fragment {
    public final ImageModel image;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_image_full_slider, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        ImageView imageView = (ImageView) view.findViewById(R.id.slider_image_view);
        FragmentActivity activity = getActivity();
        // If the fragment is already detached, loading is skipped and the ImageView stays empty.
        if (activity != null) {
            String str = requireArguments().getString("image_name");
            ImageUtils.loadImage(str, imageView, activity);
        }
    }

    // The system re-creates the fragment through this constructor after a rotation or when it
    // restores the activity, and hands back the arguments that hold the image's name.
    public FullImageFragment() {
        this.image = null;
    }

    public FullImageFragment(ImageModel imageModel) {
        this.image = imageModel;
        Bundle arguments = new Bundle();
        arguments.putString("image_name", imageModel.getImageName());
        setArguments(arguments);
    }
}
