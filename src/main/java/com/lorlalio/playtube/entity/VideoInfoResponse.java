package com.lorlalio.playtube.entity;

/**
 * The extractor server's JSON reply: the stream URL it found.
 */
public class VideoInfoResponse {
    private String url;

    public String getUrl() {
        return url;
    }
}
