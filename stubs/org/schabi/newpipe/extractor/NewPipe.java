/*
 * Stand-in for the NewPipe extractor's NewPipe entry point: holds the Downloader the app
 * registers, through which StreamInfo fetches pages.
 */
package org.schabi.newpipe.extractor;

public class NewPipe {

    private static Downloader downloader;

    public static void init(Downloader d) {
        downloader = d;
    }

    public static Downloader getDownloader() {
        return downloader;
    }
}
