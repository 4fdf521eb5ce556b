package com.garvevik.insect;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/** Shows a decoded thumbnail on its view, unless the view has been recycled for another photo meanwhile. */
public class ThumbnailRequest {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ImageView view;
    private final String assetPath;

    public ThumbnailRequest(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    /** Takes the decoded thumbnail on any thread and sets it on the main thread. */
    void deliver(final BitmapDrawable thumbnail) {
        // The tag is read when the runnable runs, not when it is posted, so a rebind in between is
        // seen.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The adapter tags the view with the asset path it is bound to.
                if (assetPath.equals(view.getTag())) {
                    // A null or different tag never matches, so that view gets nothing.
                    view.setImageDrawable(thumbnail);
                }
            }
        });
    }
}
