/*
 * Pins down MediaFormatHelper's choice of stream and YoutubeContentHelper's count and duration
 * texts with fixed inputs. getBestStream gets NewPipe VideoStreams; getBestYtFile gets a
 * SparseArray of YtFiles keyed by integer, each built on a Format of extension, height and audio
 * bitrate. The expected choices and texts are given only by the assertions below.
 */
package com.lorlalio.playtube.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.SparseArray;

import at.huber.youtubeExtractor.Format;
import at.huber.youtubeExtractor.YtFile;

import com.lorlalio.playtube.manager.parser.MediaFormatHelper;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * The stream MediaFormatHelper picks, and YoutubeContentHelper's count and duration texts.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatRulesTest {

    @Test
    public void bestStreamIsHighestResolutionInFormat() {
        // The M4A 2160p stream is left out because its format differs; among the MPEG_4 streams,
        // 1080p beats 720p60, 720p and 360p.
        VideoStream best = MediaFormatHelper.getBestStream(MediaFormat.MPEG_4, Arrays.asList(
                new VideoStream("a", MediaFormat.MPEG_4, "720p"),
                new VideoStream("b", MediaFormat.MPEG_4, "1080p"),
                new VideoStream("c", MediaFormat.MPEG_4, "720p60"),
                new VideoStream("d", MediaFormat.M4A, "2160p"),
                new VideoStream("e", MediaFormat.MPEG_4, "360p")));
        assertEquals("b", best.getUrl());
        // At equal height, "720p60" is expected over "720p".
        assertEquals("c", MediaFormatHelper.getBestStream(MediaFormat.MPEG_4, Arrays.asList(
                new VideoStream("a", MediaFormat.MPEG_4, "720p"),
                new VideoStream("c", MediaFormat.MPEG_4, "720p60"))).getUrl());
        // When no stream has the asked format, the result is null rather than a stream of another
        // format.
        assertNull(MediaFormatHelper.getBestStream(MediaFormat.MPEG_4,
                Collections.singletonList(new VideoStream("d", MediaFormat.M4A, "720p"))));
    }

    @Test
    public void bestYtFileIsVideoOfExtWithMostAudio() {
        SparseArray<YtFile> files = new SparseArray<>();
        files.put(18, new YtFile(new Format("mp4", 360, 96), "360"));
        files.put(22, new YtFile(new Format("MP4", 720, 192), "720"));
        files.put(137, new YtFile(new Format("mp4", 1080, -1), "1080 video only"));
        files.put(140, new YtFile(new Format("m4a", -1, 256), "audio only"));
        files.put(43, new YtFile(new Format("webm", 360, 256), "webm"));
        // Of the mp4 files with both a height and audio, 22 (192) beats 18 (96). 137 has no audio
        // (-1), 140 has no height, and 43 is webm. 22's "MP4" still counts as mp4.
        assertEquals("720", MediaFormatHelper.getBestYtFile("mp4", files).getUrl());
        files.remove(18);
        files.remove(22);
        files.remove(137);
        // Only the m4a and webm files remain, so no mp4 video is found.
        assertNull(MediaFormatHelper.getBestYtFile("mp4", files));
    }

    @Test
    public void countsShortenWithOneDecimalUnderTen() {
        assertEquals("999", YoutubeContentHelper.formatCount(999));
        assertEquals("1K", YoutubeContentHelper.formatCount(1000));
        assertEquals("1.5K", YoutubeContentHelper.formatCount(1500));
        // One decimal is shown only under ten units: 1500 gives "1.5K", while 15500 gives "15K".
        assertEquals("15K", YoutubeContentHelper.formatCount(15_500));
        // 999999 gives "999K", not "1M" or "1000K", so the value is cut down rather than rounded.
        assertEquals("999K", YoutubeContentHelper.formatCount(999_999));
        assertEquals("2.5M", YoutubeContentHelper.formatCount(2_500_000));
        assertEquals("1B", YoutubeContentHelper.formatCount(1_000_000_000));
        assertEquals("-1.5K", YoutubeContentHelper.formatCount(-1500));
        // Long.MIN_VALUE, -9223372036854775808, gives "-9223372036B" without overflowing when made
        // positive.
        assertEquals("-9223372036B", YoutubeContentHelper.formatCount(Long.MIN_VALUE));
    }

    @Test
    public void isoDurationsBecomeClockTimes() {
        // Minutes and seconds are padded to two digits, and hours appear only when present and
        // unpadded.
        assertEquals("00:45", YoutubeContentHelper.formatIsoDuration("PT45S"));
        assertEquals("12:05", YoutubeContentHelper.formatIsoDuration("PT12M5S"));
        assertEquals("1:02:00", YoutubeContentHelper.formatIsoDuration("PT1H2M"));
        // A day counts as 24 hours: one day plus two hours gives "26:00:00".
        assertEquals("26:00:00", YoutubeContentHelper.formatIsoDuration("P1DT2H"));
    }
}
