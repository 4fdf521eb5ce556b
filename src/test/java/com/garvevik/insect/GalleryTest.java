/*
 * Drives the gallery screens under Robolectric. Its static helpers start Gallery47525, drain the
 * main looper, reach the grid and pick context-menu items, and the other test classes reuse them.
 * The tests cover the launcher entry, the background thumbnails, ThumbnailRequest's stale-view
 * check, and opening a photo and going back up.
 */
package com.garvevik.insect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;

/** Browsing the gallery and opening a photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * Asset folder of the photos, the same prefix that Gallery47525_Content puts before each file
     * name.
     */
    static final String PHOTOS = "Gallery47525/gallery_0/";

    static Gallery47525 startGallery() {
        Gallery47525 gallery = Robolectric.buildActivity(Gallery47525.class).setup().get();
        // setup runs the activity to resumed; idling afterwards runs any work that was posted to
        // the main looper during it.
        idle();
        return gallery;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView grid(Gallery47525 gallery) {
        return gallery.findViewById(R.id.recycler);
    }

    /** Long-presses a cell and picks an item of its context menu, as a user does. */
    static void pick(Gallery47525 gallery, int position, int menuItem) {
        // performLongClick returns true only if a listener consumed the press, so this also checks
        // that the cell has a context menu.
        assertTrue(grid(gallery).getChildAt(position).performLongClick());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Items are picked by index; the tests use 0 for the wallpaper action and 1 for sharing.
        shadowOf(menu).clickOnItem(menuItem);
        idle();
    }

    static byte[] asset(String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    static void assertColour(int expected, int pixel) {
        // Each channel may differ by up to 15 to allow for lossy decoding; on failure, the message
        // shows the actual pixel in hex.
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(expected) - Color.red(pixel)) < 16
                && Math.abs(Color.green(expected) - Color.green(pixel)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(pixel)) < 16);
    }

    @Test
    public void launcherShowsTheGridOfThumbnails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(Gallery47525.class.getName(), app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        Gallery47525 gallery = startGallery();
        assertEquals(gallery.getString(R.string.Gallery47525_activity_title), gallery.getActionBar().getTitle());
        assertEquals(0, gallery.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        assertEquals(4, grid(gallery).getChildCount());
        ImageView thumbnail = grid(gallery).getChildAt(0).findViewById(R.id.thumbnail);
        // The decode runs on a pool thread, so the loop sleeps and then drains the main looper,
        // where ThumbnailRequest posts the result; it gives up after about 5 seconds (250 × 20
        // ms).
        for (int i = 0; i < 250 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        assertEquals(96, bitmap.getWidth());
        assertColour(0xd32f2f, bitmap.getPixel(48, 48));
    }

    @Test
    public void lateThumbnailSkipsAViewRecycledForAnotherPhoto() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ThumbnailRequest request = new ThumbnailRequest(view, PHOTOS + "thumb1.jpg");
        // Tagging the view with another path mimics the adapter rebinding it before the decode
        // ends.
        view.setTag(PHOTOS + "thumb2.jpg");
        request.deliver(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        idle();
        // The posted runnable saw a mismatched tag and left the view empty.
        assertNull(view.getDrawable());
    }

    @Test
    public void tapOpensTheFullSizePhoto() {
        Gallery47525 gallery = startGallery();
        grid(gallery).getChildAt(1).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery47525_Content.class.getName(), started.getComponent().getClassName());
        // The second cell (index 1) must pass index_position 1; the default of -1 would reveal a
        // missing extra.
        assertEquals(1, started.getIntExtra("index_position", -1));

        // Building the detail screen from the captured intent runs its onCreate, which loads the
        // photo synchronously, so no idling is needed.
        Gallery47525_Content content = Robolectric.buildActivity(Gallery47525_Content.class, started).setup().get();
        ViewGroup root = content.findViewById(android.R.id.content);
        Bitmap photo = ((BitmapDrawable) ((ImageView) root.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(480, photo.getWidth());
        // Width 480 and the colour near the middle confirm that the full photo was decoded, not a
        // thumbnail.
        assertColour(0x2e7d32, photo.getPixel(240, 180));

        // Its up arrow leads back to the gallery.
        assertTrue(content.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // The up press must start Gallery47525, the first of the content screen's parent class
        // names.
        assertEquals(Gallery47525.class.getName(),
                shadowOf(content).getNextStartedActivity().getComponent().getClassName());
    }
}
