/*
 * Covers setting a photo as wallpaper from the grid's context menu (item 0). With storage granted,
 * the photo is copied to Pictures/Insect Wallpapers, the media scanner is told, and an
 * ACTION_ATTACH_DATA chooser gets its MediaStore URI. When no activity resolves the chooser, the
 * gallery either sets the wallpaper itself or opens the platform's ACTION_SET_WALLPAPER picker.
 * Without the permission, it asks first, showing a rationale dialog where Android wants one, and
 * finishes the save once the grant arrives.
 */
package com.garvevik.insect;

import static com.garvevik.insect.GalleryTest.PHOTOS;
import static com.garvevik.insect.GalleryTest.asset;
import static com.garvevik.insect.GalleryTest.idle;
import static com.garvevik.insect.GalleryTest.pick;
import static com.garvevik.insect.GalleryTest.startGallery;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Setting a photo as the wallpaper from a thumbnail's context menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Where the gallery saves wallpapers, in the public Pictures folder.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Insect Wallpapers/" + name);
    }

    /** The ACTION_ATTACH_DATA intent of the chooser that the gallery started. */
    private static Intent attachIntent(Gallery47525 gallery) {
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        return attach;
    }

    @Test
    public void copiesThePhotoAndOffersItToTheChooser() throws Exception {
        // Granting storage first lets the save go ahead without a permission request.
        shadowOf(app).grantPermissions(STORAGE);
        Gallery47525 gallery = startGallery();
        pick(gallery, 2, 0);

        // The saved file is a byte-for-byte copy of the asset, named wallpaper.jpg.
        assertArrayEquals(asset(PHOTOS + "photo3.jpg"), Files.readAllBytes(saved("wallpaper.jpg").toPath()));
        // The copy is announced to the media scanner by a broadcast carrying its file path.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved("wallpaper.jpg").getPath(), scan.getData().getPath());
        Uri media = attachIntent(gallery).getData();
        // The attach intent carries a MediaStore images URI, checked by stripping its trailing id.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(),
                media.toString().substring(0, media.toString().lastIndexOf('/')));

        pick(gallery, 0, 0);
        // wallpaper.jpg already exists, so the next save is named wallpaper1.jpg rather than
        // overwriting it.
        assertArrayEquals(asset(PHOTOS + "photo1.jpg"), Files.readAllBytes(saved("wallpaper1.jpg").toPath()));
        assertNotNull(attachIntent(gallery));
    }

    @Test
    public void withoutAChooserAppTheWallpaperIsSetDirectly() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // checkActivities makes startActivity fail when nothing resolves the intent, as on a
        // device with no app for the chooser.
        shadowOf(app).checkActivities(true);
        Gallery47525 gallery = startGallery();
        pick(gallery, 1, 0);

        // With no picker either, the gallery wrote the bitmap to the system wallpaper itself.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Android's part: the platform announces the change.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        // The toast waits for the platform's wallpaper-changed broadcast rather than appearing
        // when the bitmap is set.
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        // A second broadcast brings no further toast, so the gallery reacts to the change once.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutAChooserAppThePlatformPickerIsShownWhereThereIsOne() {
        // Registers a fake activity with a default-category ACTION_SET_WALLPAPER filter, so that
        // WallpaperSupport.hasFallback finds it.
        ComponentName picker = new ComponentName("com.android.wallpaperpicker", "Picker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(app).checkActivities(true);
        Gallery47525 gallery = startGallery();
        pick(gallery, 1, 0);

        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
        // When the picker is available, the gallery leaves the wallpaper unset and hands over to
        // it.
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void storagePermissionIsAskedForFirst() throws Exception {
        Gallery47525 gallery = startGallery();
        pick(gallery, 3, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // Without the permission, the gallery requests it with request code 2 and saves nothing
        // yet.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);
        assertFalse(saved("wallpaper.jpg").exists());

        // Where Android asks for a rationale, its dialog's positive button asks.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        pick(gallery, 3, 0);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request),
                shadowOf(rationale).getMessage().toString());
        // Clicking the rationale's positive button must send the same request.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(STORAGE);
        // The test delivers the grant itself; the callback then completes the save that was
        // postponed from the fourth cell.
        gallery.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(asset(PHOTOS + "photo4.jpg"), Files.readAllBytes(saved("wallpaper.jpg").toPath()));
        assertTrue(attachIntent(gallery).getData() != null);
    }
}
