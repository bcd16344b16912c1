// Not part of the app. Robolectric 4.18.1's WallpaperManager shadow refers to this class, which
// Android adds only in API 36; at sdk 35 the host cannot load the shadow without it, and the app's
// Viewimage dies in onCreate. This empty class lets the host run.
package android.app.wallpaper;

public class WallpaperDescription {
}
