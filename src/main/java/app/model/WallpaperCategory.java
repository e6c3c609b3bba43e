package app.model;

import java.util.ArrayList;

/**
 * A named category of the catalogue with its images, read by Gson.
 */
public class WallpaperCategory {
    private String name;
    /**
     * It starts empty, so a category whose JSON has no "images" key counts 0 instead of failing.
     */
    private ArrayList<ImageModel> images = new ArrayList<>();

    public String getName() {
        return name;
    }

    public ArrayList<ImageModel> getImages() {
        return images;
    }

    public int getCount() {
        return images.size();
    }
}
