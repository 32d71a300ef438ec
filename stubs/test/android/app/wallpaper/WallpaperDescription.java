// Stand-in for a host class of a later Android SDK, which Robolectric's WallpaperManager shadow names
// but the SDK 35 jar lacks; on the test class path only, it needs no members.
package android.app.wallpaper;

public final class WallpaperDescription {
}
