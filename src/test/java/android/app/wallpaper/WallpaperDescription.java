package android.app.wallpaper;

/**
 * Robolectric 4.18's ShadowWallpaperManager names this SDK 36 class in a method signature, so on
 * SDK 35 (which lacks it) WallpaperManager cannot be used in tests. This empty stand-in lets the
 * shadow load; it is never instantiated on SDK 35.
 */
public final class WallpaperDescription {
}
