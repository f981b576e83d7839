/*
 * View contract for a search screen with four callbacks: one for a result list, one for an
 * appended result list, one for the empty state and one for a list of suggestion strings.
 */
package com.lorlalio.playtube.presenter;

import com.lorlalio.playtube.entity.VideoItem;

import java.util.List;

public interface SearchMvpView extends MvpView {
    void showResults(List<VideoItem> items);

    void showAppendedResults(List<VideoItem> items);

    void showEmptyState();

    void showSuggestions(List<String> suggestions);
}
