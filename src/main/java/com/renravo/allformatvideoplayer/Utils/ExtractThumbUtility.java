/*
 * Builds or reuses a cached JPEG thumbnail for a local video. It takes the file path straight from
 * a file URI or from the MediaStore DATA column for other URIs, names the cache file after the
 * path's hash, and decodes a frame only when no cached file exists yet.
 */
package com.renravo.allformatvideoplayer.Utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ExtractThumbUtility {

    /**
     * Path of a JPEG thumbnail of the video in the cache folder, made once with ThumbnailUtils.
     * Null when the video's file is unknown or no frame can be taken from it.
     */
    public static String getThumbnailPathForLocalFile(Context context, Uri uri) {
        String path = null;
        // A file: URI carries the path itself; other URIs need the resolver lookup.
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        if (path == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "thumbs");
        // The name is the path's hashCode in hex, so one path always maps to the same file, and
        // two paths with equal hashes share one thumbnail.
        File thumb = new File(dir, Integer.toHexString(path.hashCode()) + ".jpg");
        // A cached thumbnail is returned without checking whether the video changed since it was
        // made.
        if (thumb.exists()) {
            return thumb.getAbsolutePath();
        }
        // MINI_KIND asks for a small frame; the result is null when no frame can be decoded.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        // The folder must exist before FileOutputStream can create the thumbnail file in it.
        dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(thumb);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return thumb.getAbsolutePath();
    }
}
