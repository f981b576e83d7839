/*
 * View contract for the trending screen: show a list of videos or an error state.
 */
package com.lorlalio.playtube.presenter;

import com.lorlalio.playtube.entity.VideoItem;

import java.util.List;

public interface TrendingVideoMvpView extends MvpView {
    void showVideos(List<VideoItem> response);
    void showError();
}
