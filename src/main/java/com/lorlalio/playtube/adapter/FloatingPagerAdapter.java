/*
 * Feeds a three-page pager with a video info view, a now-playing view and a recommendation view,
 * all built once in the constructor and reused. instantiateItem adds the stored view to the
 * container and returns that same view as the page key, which isViewFromObject matches by
 * identity. destroyItem only removes the view from the container, so each view and its state
 * outlive page swaps. The getters hand out these same instances, so callers can fill the pages
 * whether or not they are attached.
 */
package com.lorlalio.playtube.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorlalio.playtube.customview.NowPlayingView;
import com.lorlalio.playtube.customview.RecommendationView;
import com.lorlalio.playtube.customview.VideoInfoView;
import com.lorlalio.playtube.floatvideo.R;

public class FloatingPagerAdapter extends PagerAdapter {
    private Context context;

    private VideoInfoView videoInfoView;

    private NowPlayingView nowPlayingView;

    private RecommendationView recommendationView;

    public FloatingPagerAdapter(Context context) {
        this.context = context;
        videoInfoView = new VideoInfoView(this.context);
        nowPlayingView = new NowPlayingView(this.context);
        recommendationView = new RecommendationView(this.context);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 0 is info and 1 is now playing; every other position, normally 2, gets the
        // recommendation view.
        if (position == 0) {
            container.addView(videoInfoView);
            return videoInfoView;
        } else if (position == 1) {
            container.addView(nowPlayingView);
            return nowPlayingView;
        } else {
            container.addView(recommendationView);
            return recommendationView;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.info);
            case 1:
                return context.getString(R.string.now_playing);
            case 2:
                return context.getString(R.string.related_video);
            default:
                // Positions outside 0 to 2 get an empty title.
                return "";
        }
    }

    public VideoInfoView getVideoInfoView() {
        return videoInfoView;
    }

    public NowPlayingView getNowPlayingView() {
        return nowPlayingView;
    }

    public RecommendationView getRecommendationView() {
        return recommendationView;
    }
}
