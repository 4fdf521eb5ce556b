/*
 * Base for the app's screens: onCreate sets the subclass's layout, then shows the action bar's up
 * arrow when the subclass says a parent is reachable. Pressing that arrow starts the first class
 * in the subclass's parent list and consumes the press; other items go to the platform.
 */
package com.garvevik.insect;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import java.util.Arrays;

/** Base of the app's screens: the screen's layout under the platform's action bar. */
public abstract class AndromoActivity extends Activity {

    /** Tells whether the app's resources switch a feature on. */
    public static class FeatureChecker {
        /**
         * A feature counts as on only if its exact string is in the enabled_features array.
         */
        public boolean isEnabled(Context context, String feature) {
            return Arrays.asList(context.getResources().getStringArray(R.array.enabled_features)).contains(feature);
        }
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    /** Sets the screen's layout. */
    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getActionBar();
        // getActionBar is null when the theme has no action bar, so the up arrow is skipped then.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            // CLEAR_TOP brings an existing instance of that parent forward and finishes the
            // screens above it.
            startActivity(new Intent().setClassName(this, getParentClassNamesArray()[0])
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The ad service's hook; there is no ad service here. */
    public void onDelayedAdLoad() {
    }
}
