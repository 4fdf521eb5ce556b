package com.garvevik.insect;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/** Thumbnails of the asset photos, decoded off the main thread and kept in memory; one per application. */
public final class ThumbnailCache {

    /** A thumbnail is scaled down by powers of two while its longer side stays at least this. */
    private static final int THUMBNAIL_SIZE = 256;
    private static ThumbnailCache instance;

    private final Context context;
    /**
     * Holds at most 64 thumbnails, counted by entry, not by bytes. The least recently used entry
     * goes first.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(64);

    private ThumbnailCache(Context context) {
        this.context = context;
    }

    public static synchronized ThumbnailCache getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context drops the old cache and all its thumbnails. Only the
        // application context is kept, never an activity.
        if (instance == null || instance.context != application) {
            instance = new ThumbnailCache(application);
        }
        return instance;
    }

    /**
     * The cached thumbnail of the asset at once, or null after starting its decode; the request
     * shows the thumbnail once it is decoded.
     */
    public BitmapDrawable getThumbnail(final String assetPath, final ThumbnailRequest request) {
        BitmapDrawable thumbnail = cache.get(assetPath);
        if (thumbnail == null) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    BitmapDrawable decoded = decode(assetPath);
                    // A failed decode is not cached, and the request is never called, so its view
                    // keeps what it shows.
                    if (decoded != null) {
                        cache.put(assetPath, decoded);
                        // Called on the pool thread. The request moves the drawable to the main
                        // thread.
                        request.deliver(decoded);
                    }
                }
            });
        }
        return thumbnail;
    }

    private BitmapDrawable decode(String assetPath) {
        AssetManager assets = context.getAssets();
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // The first pass reads only the size and allocates no pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = assets.open(assetPath)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Example: for a 1920 px side, 960 and 480 are both at least 256, but 240 is not, so
            // the sample stops at 4 and gives 480 px. Unreadable bounds leave the sample at 1.
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= THUMBNAIL_SIZE) {
                options.inSampleSize *= 2;
            }
            // The stream is opened again, because the bounds pass has used up the first one.
            try (InputStream in = assets.open(assetPath)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                // Null where the asset is not a decodable image.
                return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
