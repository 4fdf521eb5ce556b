// Stand-in for Android 16's WallpaperDescription, which Robolectric's WallpaperManager shadow
// refers to and the SDK 35 android-all jar lacks; empty, it lets the host's WallpaperManager load.
package android.app.wallpaper;

public class WallpaperDescription {
}
