package com.garvevik.insect;

public final class MarketLauncher {

    /** Whether the app store that this build is for forbids setting wallpapers. */
    private static final boolean WALLPAPER_RESTRICTED = false;

    /**
     * Always false here, since the flag is a constant.
     */
    public static boolean isWallpaperRestricted() {
        return WALLPAPER_RESTRICTED;
    }
}
