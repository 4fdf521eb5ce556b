/*
 * Shares a photo from the grid's context menu, then plays the receiving app by reading the shared
 * URI back through the content resolver. Both tests go through the provider under the
 * FileAssetProvider authority, whose paths mirror the asset paths. They check its stream, typed
 * descriptor, MIME type and OpenableColumns row, including for an asset that does not exist.
 */
package com.garvevik.insect;

import static com.garvevik.insect.GalleryTest.PHOTOS;
import static com.garvevik.insect.GalleryTest.asset;
import static com.garvevik.insect.GalleryTest.pick;
import static com.garvevik.insect.GalleryTest.startGallery;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** Sharing a photo, and serving it to the app that receives it. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Provider URIs are this prefix plus the asset path, e.g. ending
     * Gallery47525/gallery_0/photo3.jpg for the third cell.
     */
    private static final String PROVIDER = "content://com.garvevik.insect.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void sharedPhotoIsServedByItsProviderUri() throws Exception {
        Gallery47525 gallery = startGallery();
        // Third cell (position 2), second menu item (1): share.
        pick(gallery, 2, 1);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // The stream extra names the asset itself through the provider, not a copied file.
        assertEquals(Uri.parse(PROVIDER + PHOTOS + "photo3.jpg"), uri);

        // The receiving app's side.
        byte[] photo = asset(PHOTOS + "photo3.jpg");
        try (InputStream in = resolver.openInputStream(uri)) {
            assertArrayEquals(photo, in.readAllBytes());
        }
        try (AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
            assertArrayEquals(photo, typed.createInputStream().readAllBytes());
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        // The query row gives the file name from the path's last segment and the asset's byte
        // length as its size.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo3.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void missingAssetIsNotFound() {
        Uri uri = Uri.parse(PROVIDER + PHOTOS + "missing.jpg");
        String message = RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, uri);
        // Both open routes must fail with the app's unable_to_open_file text, formatted with the
        // URI.
        assertEquals(message, assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(uri)).getMessage());
        assertEquals(message, assertThrows(FileNotFoundException.class,
                () -> resolver.openTypedAssetFileDescriptor(uri, "image/*", null)).getMessage());
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // For a missing asset, the row still carries the name, but the SIZE column is left out
            // altogether, so its index is -1.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
    }
}
