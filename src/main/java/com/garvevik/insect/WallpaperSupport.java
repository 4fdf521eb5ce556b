package com.garvevik.insect;

import android.app.Activity;
import android.content.Intent;

/** How a wallpaper is set when no app takes the "set as" chooser. */
public final class WallpaperSupport {

    /** Whether this build always goes through the chooser. */
    private static final boolean FORCE_CHOOSER = false;

    public static boolean forceChooser() {
        return FORCE_CHOOSER;
    }

    /** Whether the platform's own wallpaper picker can be shown. */
    public static boolean hasFallback() {
        // Needs AndromoApplication.onCreate to have run. Before that, getAppContext is null and
        // this throws NullPointerException.
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(AndromoApplication.getAppContext().getPackageManager()) != null;
    }

    public static void showFallback(Activity activity) {
        // Call this only where hasFallback is true. With no matching activity, startActivity
        // throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
