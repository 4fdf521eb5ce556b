// Stand-in for the ad service, which is not part of this app: no ad is loaded, and the ad area
// stays empty and hidden.
package com.garvevik.insect;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdHelper {

    public static void loadContentAd(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }
}
