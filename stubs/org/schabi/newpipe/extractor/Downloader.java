/*
 * Stand-in for the NewPipe extractor's Downloader: the transport that fetches a page as text.
 */
package org.schabi.newpipe.extractor;

import java.io.IOException;
import java.util.Map;

import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;

public interface Downloader {

    /**
     * Fetches the page, sending customProperties as request headers.
     */
    String download(String siteUrl, Map<String, String> customProperties) throws IOException, ReCaptchaException;

    String download(String siteUrl) throws IOException, ReCaptchaException;
}
