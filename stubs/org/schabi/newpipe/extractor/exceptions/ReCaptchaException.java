/*
 * Stand-in for the NewPipe extractor's ReCaptchaException: the site asked for a captcha
 * (the app's Downloader throws it on HTTP 429).
 */
package org.schabi.newpipe.extractor.exceptions;

public class ReCaptchaException extends Exception {

    public ReCaptchaException(String message) {
        super(message);
    }
}
