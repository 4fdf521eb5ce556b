/*
 * Shows one photo at full size. The base onCreate calls setContentView, which makes a single
 * ImageView the whole layout, and this onCreate then loads into that view the asset picked by the
 * intent's index.
 */
package com.garvevik.insect;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** The gallery's detail screen: the full-size photo at the intent's index_position. */
public class Gallery47525_Content extends AndromoActivity {

    private ImageView photoView;

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery47525_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        photoView = new ImageView(this);
        setContentView(photoView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery47525_activity_title);
        // Without the extra, the first photo (index 0) is shown; the gallery passes the tapped
        // cell's position, e.g. 1 for the second cell.
        int position = getIntent().getIntExtra("index_position", 0);
        // The file name at that index in Gallery47525_photo_files goes under the gallery's asset
        // folder.
        String path = "Gallery47525/gallery_0/" + getResources().getStringArray(R.array.Gallery47525_photo_files)[position];
        try (InputStream in = getAssets().open(path)) {
            photoView.setImageDrawable(Drawable.createFromStream(in, path));
        } catch (IOException e) {
            // A missing or unreadable asset leaves the view empty; the error is only printed.
            e.printStackTrace();
        }
    }
}
