/*
 * Queries the shared external MediaStore for video and audio rows and turns each row into a Video
 * or Song model, with durations formatted as minutes and seconds. fetchAllFolders calls
 * fetchAllVideos, so every folder list comes from a fresh video query. The queries pass no
 * selection and no sort order, so rows arrive in whatever order the provider returns. A null
 * cursor yields an empty list rather than an error.
 */
package com.renravo.allformatvideoplayer.Utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.renravo.allformatvideoplayer.models.Folder;
import com.renravo.allformatvideoplayer.models.Song;
import com.renravo.allformatvideoplayer.models.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's videos and songs from the MediaStore.
 */
public class VideosAndFoldersUtility {
    /**
     * Used only to reach the ContentResolver for each query.
     */
    private Context context;

    public VideosAndFoldersUtility(Context context) {
        this.context = context;
    }

    public ArrayList<Video> fetchAllVideos() {
        ArrayList<Video> videos = new ArrayList<>();
        // The column order here fixes the indexes read below: 0 id, 1 title, 2 file path, 3
        // duration, 4 resolution.
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        if (cursor == null) {
            return videos;
        }
        while (cursor.moveToNext()) {
            // A missing duration stays null rather than becoming "0:00".
            videos.add(new Video(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                    cursor.isNull(3) ? null : formatDuration(cursor.getLong(3)), cursor.getString(4)));
        }
        cursor.close();
        return videos;
    }

    /**
     * One Folder per folder that holds videos, in the order the videos are found.
     */
    public ArrayList<Folder> fetchAllFolders() {
        // LinkedHashMap keeps folders in the order their first video appears, and a parent seen
        // again only raises its count. For example, /a/x.mp4, /b/y.mp4 and /a/z.mp4 give /a with
        // 2, then /b with 1.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Video video : fetchAllVideos()) {
            String parent = new File(video.getData()).getParent();
            Integer count = counts.get(parent);
            counts.put(parent, count == null ? 1 : count + 1);
        }
        ArrayList<Folder> folders = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            // The display name is the last element of the folder path, so /storage/Movies gives
            // Movies.
            folders.add(new Folder(new File(entry.getKey()).getName(), entry.getKey(), entry.getValue()));
        }
        return folders;
    }

    public ArrayList<Song> fetchAllSong() {
        ArrayList<Song> songs = new ArrayList<>();
        // Indexes read below: 0 title, 1 path, 2 duration.
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        if (cursor == null) {
            return songs;
        }
        while (cursor.moveToNext()) {
            songs.add(new Song(cursor.getString(0), cursor.getString(1),
                    cursor.isNull(2) ? null : formatDuration(cursor.getLong(2))));
        }
        cursor.close();
        return songs;
    }

    /**
     * Milliseconds as "m:ss", e.g. 125000 as "2:05".
     */
    private static String formatDuration(long millis) {
        // Integer division drops leftover milliseconds, and minutes are never split into hours, so
        // 3725000 ms becomes 3725 s and then "62:05".
        long seconds = millis / 1000;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
