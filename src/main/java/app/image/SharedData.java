package app.image;

import app.model.ImageModel;
import app.model.WallpaperInfo;

import java.util.ArrayList;

/**
 * The loaded catalogue, its featured images and the user's favourites, shared by all screens.
 */
public final class SharedData {
    /**
     * This is one process-wide instance, and its lists are public fields that any screen reads or
     * replaces.
     */
    public static final SharedData instance = new SharedData();

    public WallpaperInfo wallpaperInfo;
    public ArrayList<ImageModel> images = new ArrayList<>();
    public ArrayList<ImageModel> favorites = new ArrayList<>();

    /**
     * The images shown for a category id: -1 the featured ones of the home carousel, -2 the
     * favourites, else that category of the catalogue.
     */
    public ArrayList<ImageModel> getCategoryImages(int categoryId) {
        if (categoryId == -1) {
            return images;
        }
        if (categoryId == -2) {
            return favorites;
        }
        // Any other id indexes the catalogue directly. It must be in range and wallpaperInfo must
        // be set, or this throws.
        return wallpaperInfo.getCategories().get(categoryId).getImages();
    }
}
