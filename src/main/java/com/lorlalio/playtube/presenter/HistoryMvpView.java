/*
 * View contract for history; showHistory gets at most 200 items, newest first.
 */
package com.lorlalio.playtube.presenter;

import com.lorlalio.playtube.entity.VideoItem;

import java.util.List;

public interface HistoryMvpView extends MvpView {
    void showHistory(List<VideoItem> items);
}
