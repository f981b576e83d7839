package com.lorlalio.playtube.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos a player goes through and the one it is at. It is sent to the player services as an
 * intent extra, so it keeps its own serializable copy of the list it is given.
 */
public class PlayingVideoList implements Serializable {
    private ArrayList<VideoItem> videos;
    private int position;

    public PlayingVideoList(List<VideoItem> videos, int position) {
        this.videos = new ArrayList<>(videos);
        this.position = position;
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    public int getPosition() {
        return position;
    }

    public VideoItem getCurrentItem() {
        return videos.get(position);
    }

    /**
     * Moves to the next video and returns it; at the last one it stays there and returns null.
     */
    public VideoItem next() {
        if (position + 1 >= videos.size()) {
            return null;
        }
        position++;
        return getCurrentItem();
    }

    /**
     * Moves to the previous video and returns it; at the first one it stays there and returns null.
     */
    public VideoItem previous() {
        if (position <= 0) {
            return null;
        }
        position--;
        return getCurrentItem();
    }

    /**
     * True when the current video is a local file (its path is kept in thumbnailUrlCopy), which only
     * the stream player can play.
     */
    public boolean hasCurrentUrl() {
        return !TextUtils.isEmpty(getCurrentItem().getThumbnailUrlCopy());
    }
}
