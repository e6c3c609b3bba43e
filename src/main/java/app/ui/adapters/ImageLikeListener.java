package app.ui.adapters;

import com.like.LikeButton;

import app.image.ImageUtils;
import app.image.SharedData;
import app.model.ImageModel;
import app.util.AppUtilsKt;

import java.util.ArrayList;

/**
 * Stores the like of one image under "<image name>_boolean" and rebuilds the favourites.
 */
public final class ImageLikeListener implements d.g.d_2 {
    public final ImageModel image;
    /** The grid that shows the image, or null. */
    public final ImageAdapter adapter;

    /**
     * There is no grid to refresh, so an unlike only stores the preference and rebuilds
     * favourites.
     */
    public ImageLikeListener(ImageModel image) {
        this(image, null);
    }

    public ImageLikeListener(ImageModel image, ImageAdapter adapter) {
        this.image = image;
        this.adapter = adapter;
    }

    @Override
    public void a(LikeButton likeButton) {
        // The key is the image name plus "_boolean", e.g. "red_1.png" gives "red_1.png_boolean".
        AppUtilsKt.setBooleanPref(image.getImageName() + "_boolean", true);
        ImageUtils.collectFavorites();
    }

    @Override
    public void b(LikeButton likeButton) {
        AppUtilsKt.setBooleanPref(image.getImageName() + "_boolean", false);
        ImageUtils.collectFavorites();
        // An image unliked on the Favourites page leaves it at once (its viewer reads the new list).
        if (adapter != null && adapter.categoryId == -2) {
            // This is a copy of the favourites, so a later rebuild of SharedData does not change
            // the grid's list until it is copied again.
            adapter.images = new ArrayList<>(SharedData.instance.favorites);
            adapter.notifyDataSetChanged();
        }
    }
}
