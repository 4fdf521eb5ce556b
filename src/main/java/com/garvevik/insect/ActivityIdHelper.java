package com.garvevik.insect;

import android.app.Activity;

public final class ActivityIdHelper {

    /** The number in the screen's class name (47525 for Gallery47525), or -1 without one. */
    public static int getId(Activity activity) {
        // Every digit in the name counts, wherever it stands: A1B2 gives 12. Too many digits make
        // parseInt throw.
        String digits = activity.getClass().getSimpleName().replaceAll("\\D", "");
        return digits.isEmpty() ? -1 : Integer.parseInt(digits);
    }
}
