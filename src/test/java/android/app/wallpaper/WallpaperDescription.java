package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its signatures; the
 * SDK 35 framework lacks it, so WallpaperManager could not load. This empty class lets it load.
 */
public final class WallpaperDescription {
}
