/*
 * Picks the best candidate from two kinds of extractor results: NewPipe video streams of one media
 * format, ranked by resolution, and YouTube files of one extension, ranked by audio bitrate. Each
 * method filters, sorts highest first and returns the head, or null when nothing matches.
 */
package com.lorlalio.playtube.manager.parser;

import android.util.SparseArray;

import at.huber.youtubeExtractor.YtFile;

import com.astech.base.utils.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.VideoStream;

public final class MediaFormatHelper {

    private static final List<MediaFormat> audioFormats = Arrays.asList(MediaFormat.MP3, MediaFormat.WEBMA, MediaFormat.M4A);
    /**
     * compare two YouTube video resolution
     * example strings "720p30", "720p"
     *
     * @return the difference between the first and the second resolution
     */
    private static int compareResolutions(final String quality1, final String quality2) {
        // A trailing frame rate turns the final 0 into 1 before non-digits are stripped, so 720p30
        // becomes 721 and 720p stays 720; their difference is 1, which ranks the frame-rate
        // variant higher.
        int resolution1Value = Integer.parseInt(quality1.replaceAll("0p\\d+$", "1").replaceAll("[^\\d.]", ""));
        int resolution2Value = Integer.parseInt(quality2.replaceAll("0p\\d+$", "1").replaceAll("[^\\d.]", ""));
        return resolution1Value - resolution2Value;
    }

    /**
     * compare two VideoStream by the quality
     *
     * @return this.quality - other.quality
     */
    private static int compareStreams(final VideoStream first, final VideoStream second) {
        // A null first stream counts as lower, even when the second one is null too.
        if (first == null)
            return -1;
        if (second == null)
            return 1;
        return compareResolutions(first.getResolution(), second.getResolution());
    }

    public static VideoStream getBestStream(MediaFormat mediaFormat, List<VideoStream> videoStreams) {
        List<VideoStream> selectedVideoStreams = new ArrayList<>();
        //Filter through for the desired MediaFormat
        for (VideoStream videoStream : videoStreams) {
            // Only streams whose format is the very constant passed in are kept.
            if (videoStream.getFormat() == mediaFormat) {
                selectedVideoStreams.add(videoStream);
            }
        }
        //Sort in descending order, putting the most high quality YouTube stream in position 0
        Collections.sort(selectedVideoStreams, new Comparator<VideoStream>() {
            @Override
            public int compare(VideoStream o1, VideoStream o2) {
                // Swapping the arguments reverses the order: for 1080p and 720p streams,
                // compareStreams(720p, 1080p) is 720 - 1080 = -360, so 1080p lands at index 0.
                return compareReversed(o1, o2);
            }

            public int compareReversed(VideoStream o1, VideoStream o2) {
                return MediaFormatHelper.compareStreams(o2, o1);
            }
        });

        VideoStream bestStream = null;
        if (ListUtils.isNotEmpty(selectedVideoStreams)) {
            bestStream = selectedVideoStreams.get(0);
        }
        return bestStream;
    }

    public static YtFile getBestYtFile(String videoExt, SparseArray<YtFile> ytFiles) {
        List<YtFile> candidates = new ArrayList<>();

        for (int i = 0; i < ytFiles.size(); i++) {
            YtFile ytFile = ytFiles.valueAt(i);

            if (ytFile.getFormat().getExt().equalsIgnoreCase(videoExt)) {
                // Only formats with a positive height are kept, so entries that report no height
                // drop out.
                if (ytFile.getFormat().getHeight() > 0) candidates.add(ytFile);
            }
        }

        // sort streams largest -> smallest
        Collections.sort(candidates, new Comparator<YtFile>() {
            @Override
            public int compare(YtFile lhs, YtFile rhs) {
                return compareBitrates(lhs, rhs);
            }

            public int compareBitrates(YtFile lhs, YtFile rhs) {
                // With audio bitrates 128 for lhs and 192 for rhs this gives 192 - 128 = 64,
                // placing the 192 file first.
                return rhs.getFormat().getAudioBitrate() - lhs.getFormat().getAudioBitrate();
            }
        });

        if (candidates.size() > 0) {
            return candidates.get(0);
        }

        // Null when no file matched both the extension and the height filter.
        return null;
    }
}
