package com.astech.base.appconfig.country;

/**
 * The extractor object of the config JSON: the page to fetch for a video (YOUTUBE_ID stands
 * for its id) and the server that extracts the stream from that page.
 */
public class PlayTubeApi {
    private String extractHtmlUrl = "";
    private String serverExtractorUrl = "";

    public String getExtractHtmlUrl() {
        return extractHtmlUrl;
    }

    public String getServerExtractorUrl() {
        return serverExtractorUrl;
    }
}
