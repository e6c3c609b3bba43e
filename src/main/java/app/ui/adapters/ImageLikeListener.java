package app.ui.adapters;

import com.like.LikeButton;

import app.image.ImageUtils;
import app.model.ImageModel;
import app.util.AppUtilsKt;

/**
 * Stores the like of one image under "<image name>_boolean" and rebuilds the favourites.
 */
public final class ImageLikeListener implements d.g.d_2 {
    public final ImageModel image;

    public ImageLikeListener(ImageModel image) {
        this.image = image;
    }

    @Override
    public void a(LikeButton likeButton) {
        AppUtilsKt.setBooleanPref(image.getImageName() + "_boolean", true);
        ImageUtils.collectFavorites();
    }

    @Override
    public void b(LikeButton likeButton) {
        AppUtilsKt.setBooleanPref(image.getImageName() + "_boolean", false);
        ImageUtils.collectFavorites();
    }
}
