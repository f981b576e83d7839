package com.lorlalio.playtube.entity;

import java.io.Serializable;

/**
 * One video, online or a local file. The entity behind VideoItemDao's history table, and the form
 * in which lists are saved with Gson and passed between screens.
 */
public class VideoItem implements Serializable {
    private String id;
    private String title;
    private String channelName;
    private String description;
    private String thumbnailURL;
    private String largeThumbnail;
    private String duration;
    private String publishDate;
    private long viewCount;
    private long likeCount;
    private long disLikeCount;
    /**
     * When the video was last played; history is ordered by it, newest first.
     */
    private long timeStamp;
    private String channelThumbnailUrl;
    private String channelId;
    private String thumbnailUrlCopy;

    public VideoItem() {
    }

    /**
     * A local video file. The file's extra details reuse fields of an online video: the
     * resolution is kept as channelId, the file name as channelThumbnailUrl and the path as
     * thumbnailUrlCopy; the path is also the thumbnail, so Glide shows a frame of the file.
     */
    public VideoItem(String id, String resolution, String title, String path, String fileName, String duration) {
        this.id = id;
        this.channelId = resolution;
        this.title = title;
        this.thumbnailURL = path;
        this.thumbnailUrlCopy = path;
        this.channelThumbnailUrl = fileName;
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public String getLargeThumbnail() {
        return largeThumbnail;
    }

    public void setLargeThumbnail(String largeThumbnail) {
        this.largeThumbnail = largeThumbnail;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public long getDisLikeCount() {
        return disLikeCount;
    }

    public void setDisLikeCount(long disLikeCount) {
        this.disLikeCount = disLikeCount;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getChannelThumbnailUrl() {
        return channelThumbnailUrl;
    }

    public void setChannelThumbnailUrl(String channelThumbnailUrl) {
        this.channelThumbnailUrl = channelThumbnailUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getThumbnailUrlCopy() {
        return thumbnailUrlCopy;
    }

    public void setThumbnailUrlCopy(String thumbnailUrlCopy) {
        this.thumbnailUrlCopy = thumbnailUrlCopy;
    }
}
