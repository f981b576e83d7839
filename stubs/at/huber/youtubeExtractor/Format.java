/*
 * Stand-in for the YouTubeExtractor library's Format: a stream's file extension, video height
 * and audio bitrate (0 or less when the stream has none).
 */
package at.huber.youtubeExtractor;

public class Format {

    private final String ext;
    private final int height;
    private final int audioBitrate;

    public Format(String ext, int height, int audioBitrate) {
        this.ext = ext;
        this.height = height;
        this.audioBitrate = audioBitrate;
    }

    public String getExt() {
        return ext;
    }

    public int getHeight() {
        return height;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }
}
