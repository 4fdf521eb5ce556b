/*
 * Shows a set of bundled photos as a thumbnail grid and lets each photo be opened, set as
 * wallpaper or shared. onCreate sizes square thumbnails from the display, builds GalleryAdapter
 * over a string-array resource of file names and registers a receiver for wallpaper changes. A tap
 * starts a content activity at the tapped position, while the long-press menu carries the photo's
 * adapter position as its item ID. Setting a wallpaper first checks storage permission, then
 * either streams the asset straight to WallpaperManager or copies it to public storage, registers
 * it with MediaStore and offers an ACTION_ATTACH_DATA chooser. Sharing hands out a URI served by
 * FileAssetProvider.
 */
package com.garvevik.insect;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery47525 extends AndromoActivity implements ItemClickListener {

    /**
     * Read once at class load from MarketLauncher; the context menu, applyWallpaper and
     * setWallpaperWithChooser all check it.
     */
    private static boolean wallpaperEnabled = !MarketLauncher.isWallpaperRestricted();
    private static boolean shareEnabled = true;
    private static AndromoActivity.FeatureChecker featureChecker = new AndromoActivity.FeatureChecker();

    /**
     * Adapter positions index the thumbnail file array, and the same positions are later used by
     * getPhotoPath to index the full-size file array, so the two string arrays must line up entry
     * by entry.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            PhotoViewHolder photoHolder = (PhotoViewHolder)holder;

            if ((photoHolder != null) && (photoHolder.thumbnail != null)) {
                // The tag holds this URI while the image is still pending and is cleared once a
                // cached drawable is set here; when the cache has no drawable yet, the image is
                // left to the ThumbnailRequest passed to getThumbnail.
                String uri = "Gallery47525/gallery_0/" + photoFiles[position];
                ThumbnailRequest loader = new ThumbnailRequest(photoHolder.thumbnail, uri);
                photoHolder.thumbnail.setTag(uri);
                BitmapDrawable drawable = imageLoader.getThumbnail(uri, loader);
                if (drawable != null) {
                    photoHolder.thumbnail.setImageDrawable(drawable);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // Inflating with the parent but attachToRoot false gives the entry the grid's layout
            // params while leaving attachment to RecyclerView.
            View v = inflater.inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(v, thumbnailSize, itemListener);
        }

        private final LayoutInflater inflater;
        private ThumbnailCache imageLoader = null;
        Resources resources;
        String[] photoFiles;
        private int thumbnailSize;
        /**
         * Read only once, in the constructor, so photoFiles is fixed for the adapter's lifetime.
         */
        int photoFilesArrayId = R.array.Gallery47525_photo_index_files;
        private ItemClickListener itemListener;
        public GalleryAdapter(Context context, int itemWidth, ItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ThumbnailCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);
            thumbnailSize = itemWidth;
            itemListener = listener;
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            @Override
            public final void onClick(View v) {
                // Passes the adapter position unchanged, which is RecyclerView.NO_POSITION (-1) if
                // the holder is no longer bound to an item.
                if (itemListener != null) {
                    itemListener.onItemClick(getAdapterPosition());
                }
            }

            private ItemClickListener itemListener;

            public PhotoViewHolder(View itemView, int thumbnailSize, ItemClickListener listener) {
                super(itemView);
                itemListener = listener;
                itemView.setOnClickListener(this);
                // The menu listener is attached only when at least one of the two actions can be
                // offered, so a long press shows no empty menu.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes the thumbnail a square of thumbnailSize pixels, for example 360 by 360
                    // on a 1080-pixel-wide portrait display.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view,
                    ContextMenu.ContextMenuInfo extraInfo) {
                // The menu item ID carries the adapter position and the group ID picks the action,
                // 1 for wallpaper and 3 for share, which onContextItemSelected reads back.
                int itemId = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, itemId, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, itemId, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    GalleryAdapter adapter;
    /**
     * -1 means not yet assigned; onCreate fills it from ActivityIdHelper.
     */
    int galleryId = -1;
    private int lastIndex = -1;
    /**
     * Set just before a direct WallpaperManager write and cleared when that write fails or when
     * WallpaperReceiver reports the change, so the success toast follows only a write made here.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private int itemWidth = 0;
    private int spanCount = 0;
    private int layoutMode = 1; //0 = list, 1 = grid

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery47525_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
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
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return featureChecker.isEnabled(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Set to 2 before asking for storage permission; the rationale dialog's listener passes it on
     * so the result arrives under the code onRequestPermissionsResult handles.
     */
    int permissionRequestCode;
    /**
     * Photo position remembered across the asynchronous permission request and used when
     * permission is granted.
     */
    private int pendingItemId;

    private Uri copyPhotoToStorage(int menuItemId, boolean renameForWallpaper){
        String uri = getPhotoPath(menuItemId);
        Uri destUri = null;
        File destFile = null;
        String copyName;
        String copyPath;
        String extension;

        if (uri != "") {
            Uri sourceUri = Uri.parse(uri);
            if (sourceUri != null) {
                copyName = sourceUri.getLastPathSegment();
                // The extension keeps its dot, so bee.jpg gives ".jpg".
                extension = copyName.substring(copyName.lastIndexOf("."));

                // For wallpapers the base name is replaced and the extension kept, so bee.jpg is
                // copied as wallpaper.jpg, or as wallpaper1.jpg if that name is taken.
                if (renameForWallpaper) {
                    if (copyName == null || "".equals(copyName)) {
                        copyName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = copyName.substring(copyName.lastIndexOf("."));
                        copyName = "wallpaper";
                    }
                } else {
                    if (copyName == null || "".equals(copyName)) {
                        copyName = "image";
                        extension = ".jpg";
                    }
                }
                File path = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    //External storage is Environment.DIRECTORY_PICTURES
                    path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Insect Wallpapers");
                } else {
                    path = new File(Environment.getExternalStorageDirectory() + File.separator +
                        "Pictures" + File.separator + "Insect Wallpapers");
                }

                // If the folder cannot be created, the failure surfaces below as an IOException
                // from the copy and is handled there.
                if (!path.exists()) {
                    path.mkdirs();
                }

                copyPath = path.getAbsolutePath();
                if (copyPath != null) {
                    copyPath = uniqueFileUri(copyPath, copyName, extension);
                }
                if (copyPath != null) {
                    destUri = Uri.parse(copyPath);
                    if (destUri != null) {
                        destFile = new File(destUri.getPath());
                    }
                }

                if (destFile != null) {
                    //Distribute the file so it is picked up by external apps
                    try {
                        copyStream(getResources().getAssets().openFd(uri), destFile);
                        // The scan broadcast lets the gallery and MediaStore pick up the new file;
                        // findOrInsertMediaUri later looks the file up by path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                    } catch (IOException ioEx) {
                        ioEx.printStackTrace();
                        // The partial file is removed and the URI cleared so callers see the copy
                        // as failed.
                        destFile.delete();
                        destUri = null;
                    }
                }
            }
        }
        return destUri;
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content URI. If no row matches but the file exists, it inserts a row, which
     * covers a file the scanner has not yet recorded. Returns null otherwise.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        //find the media table content uri for a file,
        //or insert it if not present.
        Uri result = null;
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.MediaColumns.DATA + "=? ",
                new String[] { path }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(_id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            result = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    private static String uniqueFileUri(String path, String fileName, String extension) {
    //Generate a unique path and filename for a file resource on the device.

        String filename = fileName + extension;
        File tryFile = new File(path, filename);
        int i = 0;
        while (tryFile.exists()) {
            i++;
            filename = fileName + String.valueOf(i) + extension;
            tryFile = new File(path, filename);
        }
        return "file://" + path + File.separator + filename;
    }

    /**
     * Copies in 8 KB chunks through buffered streams and closes both in finally. Any read, write
     * or close failure is logged and rethrown so the caller can clean up.
     */
    private static void copyStream(AssetFileDescriptor inStream, File outFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {

            in = new BufferedInputStream(inStream.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));

            byte[] buffer = new byte[8192];
            int count;

            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position to the asset path under Gallery47525/gallery_0/; a position outside the
     * full-size array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int itemId) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery47525_photo_files);
        String uri = "";
        // An empty entry yields "", which callers use as the no-photo marker.
        if (!"".equals(photoFiles[itemId])) {
            uri = "Gallery47525/gallery_0/" + photoFiles[itemId];
        }
        return uri;
    }

    private void applyWallpaper(int itemId) {
        if (wallpaperEnabled) {
            // Only below Gingerbread, and only when WallpaperSupport does not force the chooser,
            // is the asset streamed straight into WallpaperManager; every other case goes through
            // the chooser.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperSupport.forceChooser()) {
                String uri = getPhotoPath(itemId);
                if (uri != "") {
                    try {
                        // Set before the write so the ACTION_WALLPAPER_CHANGED broadcast it causes
                        // produces the success toast.
                        wallpaperPending = true;
                        InputStream ims = getResources().getAssets().open(uri);
                        try {
                            WallpaperManager.getInstance(this).setStream(ims);
                        } finally {
                            ims.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setWallpaperWithChooser(itemId);
            }
        }
    }

    /**
     * Copies the photo to storage, turns the copy into a MediaStore content URI and offers it to
     * other apps through an ACTION_ATTACH_DATA chooser. If no app can take the chooser, it shows
     * WallpaperSupport's fallback when there is one, or else writes the wallpaper directly.
     */
    private void setWallpaperWithChooser(int itemId){
        if (wallpaperEnabled) {
            String uri = getPhotoPath(itemId);
            if (uri != "") {
                // wallpaperEnabled is already known to be true here, so the copy is always renamed
                // to wallpaper.
                Uri sourceUri = copyPhotoToStorage(itemId, wallpaperEnabled);
                // sourceUri is null when copyPhotoToStorage could not copy the photo.
                if (sourceUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                Uri destUri = findOrInsertMediaUri(this, new File(sourceUri.getPath()));
                if (destUri != null) {
                    final Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(destUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    // The grant flags let whichever app is chosen open the MediaStore URI.
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                    // The chooser is started as a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException ex) {
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.showFallback(this);
                            return;
                        } else {
                            //No activity handles the chooser, so set the wallpaper directly
                            try {
                                if (uri != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream ims = getResources().getAssets().open(uri);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(ims);
                                        } finally {
                                            ims.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; every wallpaper change reaches it, but
     * it shows a toast only while wallpaperPending is set.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item ID is the adapter position stored when the menu was built; NO_POSITION skips
        // the actions and goes to the superclass.
        int itemId = item.getItemId();
        if (itemId != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // The value 2 matches the case handled in onRequestPermissionsResult, and
                    // pendingItemId keeps the photo until the result comes back.
                    permissionRequestCode = 2;
                    pendingItemId = itemId;
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // When the user has already declined once, a dialog with the rationale
                        // message is shown first, and permission is requested only if the positive
                        // button is pressed.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            final String message = getString(R.string.file_save_permission_request);
                            final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery47525.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                    }
                                }
                            };
                            new android.support.v7.app.c.a(this)
                                .b(message)
                                .a(clickListener)
                                .b(clickListener)
                                .d().show();
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        // With permission already granted the wallpaper is applied at once, with
                        // no request round trip.
                        applyWallpaper(pendingItemId);
                    }
                }
                break;
            case 2:
                // Group 2 is consumed without doing anything.
                break;
            
            case 3:
                if (shareEnabled) {
                    Intent uriShareIntent = null;
                    if (shareEnabled) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String uri = getPhotoPath(itemId);
                        if (uri != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + "com.garvevik.insect.provider.FileAssetProvider" + "/" + uri));
                            uriShareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }
                    }
                    if (uriShareIntent != null) {
                        startActivity(uriShareIntent);
                    }
                }
                break;
            
            default:
                return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is built and paired with the unregisterReceiver call in
        // onDestroy.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (galleryId == -1) {
            galleryId = ActivityIdHelper.getId(this);
        }

        setToolbarTitle(R.string.Gallery47525_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Items are at most a third of the smaller display side, rounded so the spans fill the
            // width. For 1080×1920: min(360, 640) = 360, 1080/360 = 3 spans, width 360. For
            // 1000×1600: min(333, 533) = 333, 1000/333 = 3, but 3 < 3.003, so 4 spans and width
            // 1000/4 = 250.
            itemWidth = Math.min((display.getWidth() / 3), (display.getHeight() / 3));
            spanCount = display.getWidth() / itemWidth; //Number of spans that can be displayed at minimum size
            if (spanCount < ((double)display.getWidth() / itemWidth)) {
                spanCount++;
            }

            itemWidth = display.getWidth() / spanCount; //NB Maximum thumbnail size

            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    //list view
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    //Grid view
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new GalleryAdapter(this, itemWidth, this);

            // Spacing decoration is added only in grid mode.
            if (layoutMode == 1) {
                //Add item decoration
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        // onDelayedAdLoad repeats this call with the same layout.
        AdHelper.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public final void onItemClick(int position) {
        //Click handler for the index list or grid
        final String setupClassName = "com.garvevik.insect.Gallery47525_Content";
        // The content activity is looked up by name at run time; if the class cannot be loaded,
        // the click does nothing.
        Class c = null;
        try {
                c = Class.forName(setupClassName);
            } catch (ClassNotFoundException e) {
            }
        if (c != null) {
            Intent intent = new Intent(this, c);
            // CLEAR_TOP reuses an existing content activity in the back stack, and index_position
            // tells it which photo to show.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)  {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdHelper.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    /*Permission handling for Android 6.0 and above*/
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
        // Only a grant applies the wallpaper for pendingItemId; a denial or an empty result does
        // nothing more.
        case 2:
            //Request code used when asking for storage permission to set a wallpaper
            if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                applyWallpaper(pendingItemId);
            }
            break;

        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
