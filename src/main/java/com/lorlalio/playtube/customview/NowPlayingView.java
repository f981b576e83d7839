package com.lorlalio.playtube.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.astech.base.adapter.OnItemClickListener;
import com.lorlalio.playtube.adapter.PlayingListAdapter;
import com.lorlalio.playtube.entity.PlayingVideoList;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.player.ServiceCallbackHelper;

import java.util.ArrayList;

/**
 * The player's now-playing page: the videos of the playing list with the current one highlighted.
 * A tap plays the list from the tapped video.
 */
public class NowPlayingView extends RecyclerView {
    private PlayingListAdapter adapter;

    public NowPlayingView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets a list of its own, since replaceVideos empties the list it holds
        // before copying the new one in.
        adapter = new PlayingListAdapter(context, new ArrayList<VideoItem>());
        adapter.setOnItemClickListener(new OnItemClickListener<VideoItem>() {
            @Override
            public void onItemClick(int position, VideoItem item) {
                ServiceCallbackHelper.startPlayingVideoList(getContext(), new PlayingVideoList(adapter.getVideos(), position));
            }
        });
        setAdapter(adapter);
    }

    /**
     * Shows the list's videos and scrolls to the current one.
     */
    public void setData(PlayingVideoList playingVideoList) {
        adapter.setSelectedPosition(playingVideoList.getPosition());
        adapter.replaceVideos(playingVideoList.getVideos());
        scrollToPosition(playingVideoList.getPosition());
    }
}
