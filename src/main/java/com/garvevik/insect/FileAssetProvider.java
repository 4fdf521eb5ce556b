/*
 * Serves files bundled in the app's assets to other apps through content URIs, taking each URI
 * path without its leading slash as the asset name. onCreate caches the AssetManager that the open
 * and query methods then read through. The two asset-open methods return an asset descriptor or
 * throw FileNotFoundException with a localized message. query answers with a one-row cursor of
 * display name, optional size, MIME type and data column. Insert, update and delete change
 * nothing, and getType reports JPEG for every URI.
 */
package com.garvevik.insect;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**provider exposing access to the package assets*/
public class FileAssetProvider extends ContentProvider {

    /**
     * Formats a string resource with the failing URI, using the application-wide context from the
     * application class instead of the provider's own context.
     */
    private static String errorMessage(Uri uri) {
        return AndromoApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
    }
    /**
     * Assigned in onCreate; both asset-open methods and query read assets through it, so none of
     * them can run before the provider is created.
     */
    private AssetManager assets;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Fixed for every URI whatever the asset's real format; query puts the same value in its
        // MIME type column.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        assets = context.getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        AssetFileDescriptor result = null;
        // Removes the leading "/" so a URI path such as /Gallery47525/gallery_0/bee.jpg becomes
        // the asset-relative name Gallery47525/gallery_0/bee.jpg that AssetManager expects.
        String fileName = uri.getPath().substring(1);

        if (fileName != null) {
            try {
                // openFd needs an asset stored uncompressed in the package; a missing or
                // compressed asset throws IOException, which is reported as FileNotFoundException.
                result = assets.openFd(fileName);
            } catch (IOException e) {
                throw new FileNotFoundException(errorMessage(uri));
            }
        } else {
            throw new FileNotFoundException(errorMessage(uri));
        }

        return result;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        AssetFileDescriptor result = null;
        String fileName = uri.getPath().substring(1);

        if (fileName != null) {
            try {
                result = assets.openFd(fileName);
            } catch (IOException e) {
                throw new FileNotFoundException(errorMessage(uri));
            }
        } else {
            throw new FileNotFoundException(errorMessage(uri));
        }

        return result;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        // Zero doubles as the size-unknown marker: it stays 0 when the asset cannot be opened, and
        // a zero-length asset is treated the same way.
        long assetLength = 0;
        String fileName = uri.getPath().substring(1);

        if (fileName != null) {
            try {
                AssetFileDescriptor result = assets.openFd(fileName);
                if (result != null) {
                    assetLength = result.getLength();
                    try {
                        // The descriptor is opened only to read its length, so it is closed at
                        // once; a failure to close is ignored because the length has already been
                        // read.
                        result.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e) {
            }
        }

        String[] cols = null;

        // With no known size the SIZE column is left out entirely, so each row below must match
        // its column list in both length and order.
        if (assetLength == 0) {
            // If the asset couldn't be opened, then don't return a _SIZE column
            cols = new String[] {OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA};
        } else {
            cols = new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }

        MatrixCursor cursor = new MatrixCursor(cols);

        Object[] rows = null;

        if (assetLength == 0) {
            // Display name and data column both hold the last path segment, so a URI ending in
            // gallery_0/bee.jpg reports bee.jpg rather than a filesystem path.
            rows = new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()};
        } else {
            rows = new Object[] {uri.getLastPathSegment(), assetLength, "image/jpeg", uri.getLastPathSegment()};
        }

        cursor.addRow(rows);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
