/*
 * A like-button listener for the full-screen viewer. Both callbacks store the button's w field as
 * a boolean preference keyed by the current image name plus "_boolean", then rebuild the
 * favorites.
 */
package app.imageviewer;

import com.like.LikeButton;
import com.gartatix.rosasdeamor.activities.ImageFullSliderActivity;

import app.image.ImageUtils;
import app.util.AppUtilsKt;

public final class ImageLikeListener implements d.g.d_2 {

	public final ImageFullSliderActivity activity;

    public ImageLikeListener(ImageFullSliderActivity activity) {
        this.activity = activity;
    }

    @Override
	public void a(LikeButton likeButton){
		// the liked state is stored under the image name
		String name = ImageFullSliderActivity.getImage(activity).getImageName() + "_boolean";
		// For an image named "rose1.jpg", the key is "rose1.jpg_boolean". Favorites are collected
		// after the write so the list sees the new value.
		AppUtilsKt.setBooleanPref(name, likeButton.w);
		ImageUtils.collectFavorites();
	}

	@Override
	public void b(LikeButton likeButton) {
		String name = ImageFullSliderActivity.getImage(activity).getImageName() + "_boolean";
		AppUtilsKt.setBooleanPref(name, likeButton.w);
		ImageUtils.collectFavorites();
	}
}
