/*
 * Stand-in for the NewPipe extractor's VideoStream: one stream's URL, container format and
 * resolution label such as "720p" or "720p60".
 */
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

public class VideoStream {

    private final String url;
    private final MediaFormat format;
    private final String resolution;

    public VideoStream(String url, MediaFormat format, String resolution) {
        this.url = url;
        this.format = format;
        this.resolution = resolution;
    }

    public String getUrl() {
        return url;
    }

    public MediaFormat getFormat() {
        return format;
    }

    public String getResolution() {
        return resolution;
    }
}
