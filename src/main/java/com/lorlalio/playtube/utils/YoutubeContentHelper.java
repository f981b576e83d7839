/*
 * Turns YouTube data values into display strings: comma-joined lists, ISO 8601 durations, relative
 * publish times, and view counts that are either grouped or shortened with K, M and B. The suffix
 * table is filled once in a static block and only read after that.
 */
package com.lorlalio.playtube.utils;

import android.content.Context;
import android.widget.TextView;

import com.astech.base.utils.ListUtils;
import com.google.api.client.util.DateTime;
import com.lorlalio.playtube.entity.VideoItem;
import com.lorlalio.playtube.floatvideo.R;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import net.danlew.android.joda.DateUtils;

import org.joda.time.format.ISOPeriodFormat;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * Helper methods for converting YouTube API model objects to human-readable forms suitable for UI.
 */
public class YoutubeContentHelper {

    /**
     * Kept sorted by threshold so that floorEntry finds the largest suffix not above a value.
     */
    private static final NavigableMap<Long, String> suffixMap = new TreeMap<>();

    static {
        suffixMap.put(1_000L, "K");
        suffixMap.put(1_000_000L, "M");
        suffixMap.put(1_000_000_000L, "B");
    }

    public static String joinWithCommas(List<String> items) {
        if (ListUtils.isEmpty(items)) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (String item : items) {
            if (first) {
                first = false;
            } else {
                // Puts a bare comma between items with no space, so a and b join as a,b.
                result.append(",");
            }
            result.append(item);
        }
        return result.toString();
    }

    public static String formatIsoDuration(String durationIso) {
        // PT4M13S parses to a 253-second duration, and a string that isn't an ISO period makes the
        // parser throw.
        return DateUtils.formatElapsedTime(ISOPeriodFormat.standard().parsePeriod(durationIso).toStandardDuration());
    }

    public static String formatRelativeTime(DateTime dateTime) {
        return new PrettyTime().format(new Date(dateTime.getValue()));
    }

    public static void setViewCount(Context context, TextView textView,
                                    VideoItem videoItem) {
        // With a view count of 1234567 the text reads 1,234,567, then a space, then the views
        // string resource.
        textView.setText(MyConstants.countFormat.format(videoItem.getViewCount()) +" "+context.getString(R.string.views));
    }

    public static String formatCount(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return formatCount(Long.MIN_VALUE + 1);
        // Negatives format their magnitude with a leading minus, so -1500 gives -1.5K.
        if (value < 0) return "-" + formatCount(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixMap.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // For 1234, divideBy is 1000 and truncated is 12, shown as 1.2K. 15000 gives 150, which
        // has no decimal, so 15K. 2000 gives 20, and 2.0 equals 2, so 2K. Values past 999 billion
        // keep the B suffix, so 5000000000000 becomes 5000B.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }


}
