/*
 * Resolves an MP4 stream URL for one video by trying up to three sources, one per subscription: an
 * on-device extractor, the NewPipe extractor, and a remote extraction server given page HTML
 * fetched by the app. getStreamUrl defers the choice of source to subscription time, and the
 * attempt counter persists across subscriptions, so retrying the returned Observable moves on to
 * the next source. The counter is never reset, so one instance serves a single sequence of
 * attempts for one video.
 */
package com.lorlalio.playtube.manager.parser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.astech.base.appconfig.country.AppConfigHelper;
import com.astech.base.appconfig.country.PlayTubeApi;
import com.astech.base.helper.HttpHelper;
import com.astech.base.utils.LogUtils;
import com.google.gson.Gson;
import com.lorlalio.playtube.entity.VideoInfoResponse;
import com.lorlalio.playtube.utils.FlurryUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.StreamInfo;

public class MP4Parser implements Parser {

    private String videoId;
    private String watchUrl;

    /**
     * Caps how many sources are tried; values above three add no further sources.
     */
    private int maxAttempts;

    /**
     * Counts calls to fetchStreamUrl across all subscriptions and picks which source the next
     * subscription uses.
     */
    private int attemptCount;

    public MP4Parser(String videoId, int maxAttempts) {
        this.videoId = videoId;
        this.maxAttempts = maxAttempts;

        attemptCount = 0;

        watchUrl = "https://www.youtube.com/watch?v=" + videoId;
    }

    @Override
    public Observable<String> getStreamUrl(final Context context) {
        // Deferring makes each subscription, including one made by a retry, run fetchStreamUrl
        // again instead of reusing the first source's Observable.
        return Observable.defer(new Callable<ObservableSource<String>>() {
            @Override
            public ObservableSource<String> call() throws Exception {
                return fetchStreamUrl(context);
            }
        });
    }

    private Observable<String> fetchStreamUrl(Context context) {
        // The counter goes up before the checks, so the first subscription sees 1; with
        // maxAttempts 2 the third sees 3, which is above the cap, so the server source is never
        // reached.
        attemptCount++;
        LogUtils.d("getMP4StreamUrl " + attemptCount);
        if (attemptCount > maxAttempts) {
            return null;
        } else if (attemptCount == 1) {
            return getLocalStreamUrl(context);
        } else if (attemptCount == 2) {
            return getNewPipeStreamUrl();
        } else if (attemptCount == 3) {
            return getGenTubeStreamUrl();
        } else {
            return null;
        }
    }

    public Observable<String> getLocalStreamUrl(final Context context) {
        LogUtils.d("getStreamUrlWithLocalExtractor");
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void subscribe(final ObservableEmitter<String> e) throws Exception {

                YouTubeExtractor tubeExtractor = new YouTubeExtractor(context) {
                    @Override
                    public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
                        try {
                            // If no MP4 file with a height is found, getBestYtFile returns null
                            // and getUrl throws, which the catch below turns into an error for the
                            // subscriber.
                            String localVideo = MediaFormatHelper.getBestYtFile("mp4", ytFiles).getUrl();

                            LogUtils.d("LOCAL video " + localVideo);
                            e.onNext(localVideo);
                            e.onComplete();

                            FlurryUtil.logEvent("Parse video with Local");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            e.onError(new Exception("No ytFiles"));
                        }
                    }
                };
                tubeExtractor.extract(watchUrl, false, false);
            }
        });
    }

    public Observable<String> getNewPipeStreamUrl() {
        LogUtils.d("getStreamUrlWithNewPipe");
        final String url = "https://www.youtube.com/watch?v=" + videoId;
        // The lookup and stream choice run when the Observable is subscribed, on whatever thread
        // that happens.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                try {
                    StreamInfo streamInfo = StreamInfo.getInfo(url);
                    String bestStream = MediaFormatHelper.getBestStream(MediaFormat.MPEG_4, streamInfo.getVideoStreams()).getUrl();
                    LogUtils.d("NewPipe " + bestStream);

                    FlurryUtil.logEvent("Parse video with NewPipe");
                    return bestStream;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });
    }

    public Observable<String> getGenTubeStreamUrl() {
        LogUtils.d("getStreamUrlWithGenTubeServer");
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                try {
                    PlayTubeApi genyoutubeYoutubeMp4 = AppConfigHelper.getInstance().getPlayTubeApi();
                    String extractYoutubeHtml = genyoutubeYoutubeMp4.getExtractHtmlUrl();
                    String serverExtractorURL = genyoutubeYoutubeMp4.getServerExtractorUrl();
                    // The configured URL carries a YOUTUBE_ID placeholder, which is replaced by
                    // this video's id before the page is fetched.
                    String html = HttpHelper.getString(extractYoutubeHtml.replace("YOUTUBE_ID", videoId));
                    if (!TextUtils.isEmpty(html)) {
                        // The fetched HTML is posted as the form field html to the extraction
                        // server, and its JSON reply is read into a VideoInfoResponse to get the
                        // URL.
                        FormBody requestBody = new FormBody.Builder().add("html", html).build();
                        Request request = new Request.Builder().url(serverExtractorURL).post(requestBody).build();
                        OkHttpClient client = new OkHttpClient();
                        // execute blocks until the server answers, so this must not run on the
                        // main thread.
                        Response response = client.newCall(request).execute();
                        String gsonStr = response.body().string();
                        VideoInfoResponse videoInfoResponse = new Gson().fromJson(gsonStr, VideoInfoResponse.class);
                        String streamUrl = videoInfoResponse.getUrl();

                        LogUtils.d("GENTUBE Extractor " + streamUrl);
                        FlurryUtil.logEvent("Parse video with GenTubeServer");
                        return streamUrl;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the fetched HTML is empty or any step above threw.
                return null;
            }
        });
    }
}
