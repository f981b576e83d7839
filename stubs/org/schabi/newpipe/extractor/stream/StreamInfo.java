/*
 * Stand-in for the NewPipe extractor's StreamInfo: getInfo fetches the watch page through the
 * registered Downloader, but YouTube stream extraction is not rebuilt here, so it reports no
 * video streams.
 */
package org.schabi.newpipe.extractor.stream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;

public class StreamInfo {

    private final List<VideoStream> videoStreams = new ArrayList<>();

    public static StreamInfo getInfo(String url) throws IOException, ReCaptchaException {
        NewPipe.getDownloader().download(url);
        return new StreamInfo();
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }
}
