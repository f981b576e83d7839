/*
 * Groups the device's video files by containing folder, using a MediaStore query of the external
 * files table for video media, newest first. Each row with a non-empty data path becomes a
 * VideoItem inside a VideoFolder keyed by the path's parent directory. Folders come out in order
 * of their most recently added video. The scan runs synchronously on the caller's thread;
 * FolderVideoPresenter calls it inside a deferred Observable.
 */
package com.lorlalio.playtube.presenter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.lorlalio.playtube.entity.VideoFolder;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class FolderVideoController {
    private Context context;

    public FolderVideoController(Context context) {
        this.context = context;
    }

    /**
     * Returns an empty list when the query yields no cursor. An exception during the scan closes
     * the cursor and returns the folders gathered so far.
     */
    public List<VideoFolder> loadFolders() {
        List<VideoFolder> result = new ArrayList<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        // A null projection asks for all columns. Sorting by DATE_ADDED descending makes the first
        // row seen for each folder its newest video.
        Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int videoIdColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    int videoResolutionColumn = cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);
                    int videoTitleColumn = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
                    int videoPathColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    int videoFileNameColumn = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                    int videoDurationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);

                    String videoPath = cursor.getString(videoPathColumn);
                    if (!TextUtils.isEmpty(videoPath)) {
                        // Strips the file name and trailing separator, so "/sdcard/Movies/a.mp4"
                        // becomes "/sdcard/Movies".
                        String folderPath = FilenameUtils.getFullPathNoEndSeparator(videoPath);
                        VideoFolder videoFolder = new VideoFolder(folderPath, videoPath);

                        // The duration column is read as an int and formatted by
                        // Utils.formatDuration.
                        String duration = Utils.formatDuration(cursor.getInt(videoDurationColumn));
                        VideoItem videoItem = new VideoItem(cursor.getString(videoIdColumn),
                                cursor.getString(videoResolutionColumn),
                                cursor.getString(videoTitleColumn),
                                videoPath,
                                cursor.getString(videoFileNameColumn),
                                duration);

                        videoFolder.getVideos().add(videoItem);
                        // merge videos of a folder that is already in the list
                        int index = result.indexOf(videoFolder);
                        if (index != -1) {
                            VideoFolder existingFolder = result.get(index);
                            existingFolder.getVideos().addAll(videoFolder.getVideos());
                        } else {
                            result.add(videoFolder);
                        }
                    }
                }
            }
            closeCursor(cursor);
        } catch (Exception e) {
            FolderVideoController.this.closeCursor(cursor);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Failures while closing are logged and not rethrown.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.e("tmessages", e.toString());
            }
        }
    }
}
