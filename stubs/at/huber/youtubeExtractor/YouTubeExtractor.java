/*
 * Stand-in for the YouTubeExtractor library's YouTubeExtractor: extract fetches the watch page
 * over OkHttp on a background thread, then reports on the main thread. YouTube stream extraction
 * is not rebuilt here, so the result holds no streams: empty, or null when the page fetch failed.
 */
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class YouTubeExtractor {

    public YouTubeExtractor(Context context) {
    }

    public void extract(final String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SparseArray<YtFile> ytFiles = null;
                try {
                    Response response = new OkHttpClient().newCall(
                            new Request.Builder().url(youtubeLink).build()).execute();
                    response.close();
                    ytFiles = new SparseArray<>();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final SparseArray<YtFile> result = ytFiles;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onExtractionComplete(result, null);
                    }
                });
            }
        }).start();
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);
}
