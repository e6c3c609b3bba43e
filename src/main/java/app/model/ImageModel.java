package app.model;

/**
 * One image of the catalogue, read by Gson from {"image_name": ..., "featured": ...}. The category
 * is not in the JSON: WallpaperInfo.initialize links it.
 */
public class ImageModel {
    private String image_name;
    private boolean featured;
    /**
     * Gson skips transient fields, so this stays null until WallpaperInfo.initialize sets it.
     */
    private transient WallpaperCategory category;

    public String getImageName() {
        return image_name;
    }

    public boolean isFeatured() {
        return featured;
    }

    public WallpaperCategory getCategory() {
        return category;
    }

    void setCategory(WallpaperCategory category) {
        this.category = category;
    }
}
