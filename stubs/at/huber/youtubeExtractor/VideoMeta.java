/*
 * Stand-in for the YouTubeExtractor library's VideoMeta, the video details passed with the
 * extraction result; the app reads none of them and the stand-in extractor passes null.
 */
package at.huber.youtubeExtractor;

public class VideoMeta {
}
