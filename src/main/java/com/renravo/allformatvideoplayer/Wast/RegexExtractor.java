package com.renravo.allformatvideoplayer.Wast;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;

import com.renravo.allformatvideoplayer.Utils.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexExtractor {

    private static final String CHANNEL_ID = "download_shortcut";

    // Group 1 of the first match, "" when nothing matches.
    public static String extractFirst(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    // Group 1 of every match.
    public static ArrayList<String> extractAll(String text, String regex) {
        ArrayList<String> list = new ArrayList<>();
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list;
    }

    // Undoes the escaping that hides links in page source.
    public static String normalizeText(String html) {
        return html.replace("\\/", "/")
                .replace("\\u0026", "&")
                .replace("&amp;", "&");
    }

    // True when the path (query string ignored) ends in a video file extension.
    public static boolean isMediaUrl(String url) {
        String path = url.split("\\?")[0].toLowerCase();
        return path.matches(".*\\.(mp4|3gp|webm|mkv|mov|m4v|flv)$");
    }

    // Moves the file into the folder dir; a file already in dir stays as it is.
    public static boolean moveFile(File file, File dir, boolean overwrite) {
        File target = new File(dir, file.getName());
        if (target.getAbsoluteFile().equals(file.getAbsoluteFile())) {
            return true;
        }
        if (target.exists()) {
            if (!overwrite) {
                return false;
            }
            target.delete();
        }
        return file.renameTo(target);
    }

    // Drops the file's entry from the media index.
    public static void notifyFileRemoved(File file, Context context) {
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
    }

    // Adds the file, or the files of the folder, to the media index.
    public static void notifyFileAdded(File file, Context context) {
        ArrayList<String> paths = new ArrayList<>();
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        paths.add(f.getAbsolutePath());
                    }
                }
            }
        } else {
            paths.add(file.getAbsolutePath());
        }
        MediaScannerConnection.scanFile(context, paths.toArray(new String[0]), null, null);
    }

    // An ongoing notification whose tap opens cls with "value" = "1".
    public static void showNotification(String title, String text, int icon, Context context, Class<?> cls) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, cls);
        intent.putExtra("value", "1");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        manager.notify(Constants.NOTIFICATION_ID, builder.build());
    }
}
