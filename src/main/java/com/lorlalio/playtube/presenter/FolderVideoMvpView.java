/*
 * View contract for the folder screen; showFolders gets the grouped list, or null when loading
 * fails.
 */
package com.lorlalio.playtube.presenter;

import com.lorlalio.playtube.entity.VideoFolder;

import java.util.List;

public interface FolderVideoMvpView extends MvpView {
    void showFolders(List<VideoFolder> folders);
}
