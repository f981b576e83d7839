package com.lorlalio.playtube.entity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder holding local videos. Two folders with the same path are equal, which is how the
 * videos of one folder are merged.
 */
public class VideoFolder {
    private String path;
    private String name;
    private List<VideoItem> videos = new ArrayList<>();

    /**
     * @param path the folder
     * @param name the path of its first video, whose frame is the folder's thumbnail
     */
    public VideoFolder(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    /**
     * The last part of the folder's path.
     */
    public String getFolderName() {
        return new File(path).getName();
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VideoFolder && path.equals(((VideoFolder) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
