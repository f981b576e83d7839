/*
 * Builds the info page in code rather than from a layout: a vertical LinearLayout with 12dp
 * padding sits inside the ScrollView and holds six TextViews, created once in the constructor and
 * kept in fields. setData then refills those same views from the list's current video each time
 * the player moves, and scrolls back to the top.
 */
package com.lorlalio.playtube.customview;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlalio.playtube.entity.PlayingVideoList;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.utils.MyConstants;
import com.lorlalio.playtube.utils.YoutubeContentHelper;
import com.mikepenz.iconics.view.IconicsTextView;

/**
 * The player's info page: the playing video's title, channel, counts, date and description, one
 * under another, scrolling when the description is long.
 */
public class VideoInfoView extends ScrollView {
    private TextView title;
    private TextView channelName;
    private TextView viewCount;
    private TextView likeCount;
    private TextView publishDate;
    private TextView description;

    public VideoInfoView(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // applyDimension turns 12dp into pixels by screen density, so at density 2.0 the padding
        // is 24 px; the int cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        content.setPadding(padding, padding, padding, padding);
        // Sizes are in sp, so they follow the user's font scale; the order of these addText calls
        // is the order of the rows from top to bottom.
        title = addText(content, new TextView(context), 16);
        channelName = addText(content, new TextView(context), 14);
        viewCount = addText(content, new TextView(context), 12);
        // The like and dislike counts follow thumb icons, which IconicsTextView draws from
        // their {gmd_...} names.
        likeCount = addText(content, new IconicsTextView(context), 12);
        publishDate = addText(content, new TextView(context), 12);
        description = addText(content, new TextView(context), 14);
        addView(content);
    }

    /**
     * Sets the size, appends the view to parent and hands back the same view, so each constructor
     * line can create, place and keep a view in one step.
     */
    private TextView addText(LinearLayout parent, TextView textView, float textSizeSp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        parent.addView(textView);
        return textView;
    }

    /**
     * Shows the list's current video.
     */
    public void setData(PlayingVideoList playingVideoList) {
        // getCurrentItem is videos.get(position), so the list must be non-empty with position in
        // range, or this throws before any view changes.
        VideoItem item = playingVideoList.getCurrentItem();
        title.setText(item.getTitle());
        channelName.setText(item.getChannelName());
        YoutubeContentHelper.setViewCount(getContext(), viewCount, item);
        // Each count goes through MyConstants.countFormat, and the braces stay in the text until
        // IconicsTextView swaps them for icons.
        likeCount.setText("{gmd_thumb_up} " + MyConstants.countFormat.format(item.getLikeCount())
                + "   {gmd_thumb_down} " + MyConstants.countFormat.format(item.getDisLikeCount()));
        publishDate.setText(item.getPublishDate());
        description.setText(item.getDescription());
        // Without this, a new video would open at the scroll offset left by the previous one's
        // description.
        scrollTo(0, 0);
    }
}
