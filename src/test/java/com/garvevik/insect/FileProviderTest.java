/*
 * Checks that FileProvider, under the app's authority, maps a file in the public Pictures/Insect
 * Wallpapers folder to a content URI that the content resolver opens back to the same bytes. It
 * also checks that a file outside the provider's configured paths is refused.
 */
package com.garvevik.insect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** FileProviderWrapper serves the app's saved photos. */
@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {

    private static final String AUTHORITY = "com.garvevik.insect.fileprovider";

    @Test
    public void savedPhotoGetsAContentUriThatOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Insect Wallpapers");
        folder.mkdirs();
        // As on a device, Pictures lies in the external storage; Robolectric keeps the two apart.
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().getParentFile().toPath());
        File saved = new File(folder, "wallpaper.jpg");
        // Known bytes let the read-back be compared exactly.
        byte[] bytes = "a saved photo".getBytes(StandardCharsets.UTF_8);
        Files.write(saved.toPath(), bytes);

        // The URI's authority must match the provider's, or the resolver could not route the open
        // to it.
        Uri uri = FileProvider.getUriForFile(app, AUTHORITY, saved);
        assertEquals(AUTHORITY, uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // The app's private files folder is not among the provider's roots, so getUriForFile
        // rejects it with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> FileProvider.getUriForFile(app, AUTHORITY, new File(app.getFilesDir(), "other.jpg")));
    }
}
