/*
 * Wraps the YouTube Data API client to fetch video ids, chart pages and video details, converting
 * each video into a VideoItem. Search, related-video and chart requests all read and write the
 * same nextPageToken field. Each call on an instance therefore continues from wherever the last
 * paging call left off, whichever kind that call was. Every request carries the key from
 * APIKeyController at call time. Network failures are printed and turn into a null return, while a
 * video that fails to convert is still returned, partly filled.
 */
package com.lorlalio.playtube.presenter;

import android.text.TextUtils;

import com.astech.base.utils.LogUtils;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Thumbnail;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.utils.YoutubeContentHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YoutubeConnector {
    private YouTube youTube;
    /**
     * Null on a new instance or after resetPageToken(), and null again once the API reports no
     * further page.
     */
    private String nextPageToken;

    public YoutubeConnector() {
        // The API root can be overridden with a system property, and the request initializer adds
        // nothing to each request.
        youTube = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest httpRequest) throws IOException {

            }
        }).setRootUrl(System.getProperty("youtube.api.root", "https://www.googleapis.com/")).setApplicationName("Video Player").build();
    }

    /**
     * Returns up to 20 video ids for the query, or null on an IOException. In that case
     * nextPageToken keeps its old value, so a retry asks for the same page.
     */
    public List<String> searchVideoIds(String query) {
        List<String> ids = null;
        try {
            YouTube.Search.List search = youTube.search().list("id");
            search.setKey(APIKeyController.getInstance().getKey());
            search.setType("video");
            // The field mask limits the response to the video ids and the next-page token, the
            // only parts read below.
            search.setFields("items(id/videoId),nextPageToken");
            search.setQ(query);
            search.setMaxResults(20L);
            // A null or empty token means the first page. When the previous response was the last
            // page, its null token makes the next call start from the first page again.
            if (!TextUtils.isEmpty(nextPageToken)) {
                search.setPageToken(nextPageToken);
            }
            SearchListResponse searchResponse = search.execute();

            List<SearchResult> searchResults = searchResponse.getItems();
            nextPageToken = searchResponse.getNextPageToken();


            ids = new ArrayList<>();
            for (SearchResult result : searchResults) {
                ids.add(result.getId().getVideoId());
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * Works like the search call but for videos related to the given id, 10 per page. The shared
     * token is passed even when it is null.
     */
    public List<String> fetchRelatedVideoIds(String id) {
        List<String> ids = null;
        try {
            YouTube.Search.List search = youTube.search().list("id");
            search.setKey(APIKeyController.getInstance().getKey());
            search.setType("video");
            search.setRelatedToVideoId(id);
            search.setMaxResults(10L);
            search.setPageToken(nextPageToken);
            SearchListResponse response = search.execute();


            List<SearchResult> results = response.getItems();
            nextPageToken = response.getNextPageToken();


            ids = new ArrayList<>();
            for (SearchResult result : results) {
                ids.add(result.getId().getVideoId());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * Returns one page of up to 20 most-popular videos for the region code, or null on an
     * IOException.
     */
    public List<VideoItem> fetchPopularVideos(String locate) {
        List<VideoItem> videoItems = null;
        try {
            YouTube.Videos.List videos = youTube.videos().list("snippet, contentDetails,statistics");
            videos.setKey(APIKeyController.getInstance().getKey());
            videos.setChart("mostPopular");
            videos.setRegionCode(locate);
            videos.setMaxResults(20L);
            videos.setPageToken(nextPageToken);
            VideoListResponse response = videos.execute();
            nextPageToken = response.getNextPageToken();

            List<Video> results = response.getItems();
            videoItems = new ArrayList<>();
            for (Video result : results) {
                VideoItem item = new VideoItem();
                // A video whose data is incomplete is still added, keeping whatever fillVideoItem
                // set before it failed.
                try {
                    fillVideoItem(item, result);
                    videoItems.add(item);
                } catch (Exception e) { // include NullPointerException
                    LogUtils.logError("Null Pointer at " + results.indexOf(result));
                    videoItems.add(item);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
        return videoItems;
    }

    /**
     * Sends the same chart request as fetchPopularVideos with a video category id of "10" added.
     */
    public List<VideoItem> fetchMusicVideos(String locate) {
        List<VideoItem> videoItems = null;
        try {
            YouTube.Videos.List videos = youTube.videos().list("snippet, contentDetails,statistics");
            videos.setKey(APIKeyController.getInstance().getKey());
            videos.setChart("mostPopular");
            videos.setRegionCode(locate);
            videos.setVideoCategoryId("10");
            videos.setMaxResults(20L);
            videos.setPageToken(nextPageToken);
            VideoListResponse response = videos.execute();
            nextPageToken = response.getNextPageToken();


            List<Video> results = response.getItems();
            videoItems = new ArrayList<>();
            for (Video result : results) {
                VideoItem item = new VideoItem();
                try {
                    fillVideoItem(item, result);
                    videoItems.add(item);
                } catch (Exception e) { // include NullPointerException
                    LogUtils.logError("Null Pointer at " + results.indexOf(result));
                    videoItems.add(item);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
        return videoItems;
    }

    /**
     * Fetches details for all ids in one request. It sends no page token and leaves nextPageToken
     * untouched, so search paging is not disturbed. Items come back in the order of the response.
     */
    public List<VideoItem> fetchVideoDetails(List<String> videoIds) {
        List<VideoItem> items = null;
        try {
            YouTube.Videos.List videos = youTube.videos().list("snippet,contentDetails,statistics");
            videos.setKey(APIKeyController.getInstance().getKey());
            videos.setId(YoutubeContentHelper.joinWithCommas(videoIds));

            VideoListResponse response = videos.execute();

            List<Video> results = response.getItems();
            items = new ArrayList<>();
            for (Video result : results) {
                VideoItem item = new VideoItem();
                try {
                    fillVideoItem(item, result);
                    items.add(item);
                } catch (Exception e) { // include NullPointerException
                    LogUtils.logError("Null Pointer at " + results.indexOf(result));
                    items.add(item);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
        return items;
    }

    /**
     * Copies fields in a fixed order, so an exception partway leaves the earlier fields set. For
     * example, if both the maxres and high thumbnails are missing, target is null and getUrl
     * throws. The item then has id, title, channel name, description and medium thumbnail filled,
     * but no large thumbnail, duration, date or counts.
     */
    public static VideoItem fillVideoItem(VideoItem item, Video result) {
        item.setId(result.getId());
        item.setTitle(result.getSnippet().getTitle());
        item.setChannelName(result.getSnippet().getChannelTitle());
        item.setDescription(result.getSnippet().getDescription());
        item.setThumbnailURL(result.getSnippet().getThumbnails().getMedium().getUrl());
        ThumbnailDetails thumbnails = result.getSnippet().getThumbnails();
        Thumbnail target;
        // Prefers the largest thumbnail and falls back to the high one.
        if (thumbnails.getMaxres() != null) {
            target = thumbnails.getMaxres();
        } else {
            target = thumbnails.getHigh();
        }
        item.setLargeThumbnail(target.getUrl());
        item.setDuration(YoutubeContentHelper.formatIsoDuration(result.getContentDetails().getDuration()));
        item.setPublishDate(YoutubeContentHelper.formatRelativeTime(result.getSnippet().getPublishedAt()));
        // A null count makes longValue throw, which the fetch methods catch per video.
        item.setViewCount(result.getStatistics().getViewCount().longValue());
        item.setLikeCount(result.getStatistics().getLikeCount().longValue());
        item.setDisLikeCount(result.getStatistics().getDislikeCount().longValue());
        return item;
    }

    /**
     * Makes the next paging call on this connector start from the first page.
     */
    public void resetPageToken() {
        nextPageToken = null;
    }
}
