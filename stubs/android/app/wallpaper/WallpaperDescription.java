// Empty stand-in for an Android 16 (SDK 36) class: Robolectric 4.18.1's WallpaperManager shadow names it,
// and android-all 15 lacks it, so WallpaperManager.getInstance fails without it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
