package app.model;

import java.util.ArrayList;

/**
 * The downloaded catalogue: {"categories": [...]}, read by Gson.
 */
public class WallpaperInfo {
    private ArrayList<WallpaperCategory> categories = new ArrayList<>();

    public ArrayList<WallpaperCategory> getCategories() {
        return categories;
    }

    /**
     * Links each image to the category that holds it.
     */
    public void initialize() {
        // Until this runs, every image's getCategory returns null. Running it again only sets the
        // same links again.
        for (WallpaperCategory category : categories) {
            for (ImageModel image : category.getImages()) {
                image.setCategory(category);
            }
        }
    }
}
