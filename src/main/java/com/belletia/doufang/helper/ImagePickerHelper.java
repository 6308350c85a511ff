/*
 * Each selection records its request code, limit and callback, then opens the system document
 * picker. The activity's result comes back through onActivityResult, which accepts only the
 * pending request code. It gathers the chosen URIs from the multi-select clip data or the single
 * data URI, copies each into a "picker" cache folder, and returns the absolute paths. The pending
 * state is cleared before the callback runs, so only one result is delivered per request.
 */
package com.belletia.doufang.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures (and videos) with Android's own document picker. The chosen files are copied into
 * the app's cache, and the callback gets the request code and their paths (an empty list when the
 * user cancels). The activity must pass its onActivityResult here.
 */
public class ImagePickerHelper {

    public interface ImagePickerCallback {
        void onImagePickerResultCallback(int requestCode, List<String> paths);
    }

    /** The same callback under the name some screens use. */
    public interface OnImageSelect extends ImagePickerCallback {
        void onImageSelect(int requestCode, List<String> paths);

        @Override
        default void onImagePickerResultCallback(int requestCode, List<String> paths) {
            onImageSelect(requestCode, paths);
        }
    }

    private final Context mContext;
    /**
     * -1 marks that no pick is pending; onActivityResult ignores results while it holds -1.
     */
    private int mRequestCode = -1;
    private int mMaxCount;
    private ImagePickerCallback mCallback;

    public ImagePickerHelper(Context context) {
        mContext = context;
    }

    /** One picture. */
    public void selectPicture(int requestCode, ImagePickerCallback callback) {
        pick(requestCode, 1, callback, "image/*");
    }

    /** Up to maxCount pictures or videos. */
    public void selectPictureAndVideo(int requestCode, int maxCount, ImagePickerCallback callback) {
        pick(requestCode, maxCount, callback, "image/*", "video/*");
    }

    /** One video. */
    public void selectVideo(int requestCode, ImagePickerCallback callback) {
        pick(requestCode, 1, callback, "video/*");
    }

    /**
     * The context must be an Activity, because the intent is started through a cast to Activity. A
     * count of zero or less returns before any state is stored, so no callback ever fires for that
     * call.
     */
    private void pick(int requestCode, int maxCount, ImagePickerCallback callback, String... mimeTypes) {
        if (maxCount <= 0) return;
        mRequestCode = requestCode;
        mMaxCount = maxCount;
        mCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // Multi-select is requested only when more than one item is allowed.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A foreign request code, or a result arriving after the callback was cleared, is ignored
        // and left to other handlers.
        if (requestCode != mRequestCode || mCallback == null) return;
        ImagePickerCallback callback = mCallback;
        // Cleared before the copies run, so a repeated result for the same code cannot fire the
        // callback twice.
        mCallback = null;
        mRequestCode = -1;
        List<Uri> uris = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            // The limit applies to successful copies. Example: with a maximum of 3 and 5 chosen
            // items where the second copy fails, items 1, 3 and 4 are returned.
            if (paths.size() >= mMaxCount) break;
            String path = copyToCache(uri);
            if (path != null) paths.add(path);
        }
        callback.onImagePickerResultCallback(requestCode, paths);
    }

    private String copyToCache(Uri uri) {
        // Only the last segment's file-name part is kept; without a segment the name falls back to
        // "file".
        String name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
        if (!name.contains(".")) {
            // An extension is added from the content MIME type when the name has none, so later
            // code can tell images from videos.
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mContext.getContentResolver().getType(uri));
            if (ext != null) name += "." + ext;
        }
        File dir = new File(mContext.getCacheDir(), "picker");
        dir.mkdirs();
        // The nanoTime prefix keeps two picks with the same name from overwriting each other in
        // the cache folder.
        File file = new File(dir, System.nanoTime() + "_" + name);
        try (InputStream in = mContext.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
