/*
 * Serves the NewPipe extractor's page downloads over OkHttp. Each download is a blocking GET with
 * a fixed desktop browser user agent, any headers the caller passes and, if set, a cookie, and the
 * body comes back as a string. A 429 reply is raised as a ReCaptchaException instead of being
 * returned.
 */
package com.lorlalio.playtube.manager.parser;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.schabi.newpipe.extractor.Downloader;
import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;

public class NewPipeDownloader implements Downloader {
    private static NewPipeDownloader instance;

    private OkHttpClient client;
    private String cookie;

    private NewPipeDownloader(OkHttpClient.Builder builder) {
        // Only the read timeout is set here, to 30 seconds, on top of whatever the passed builder
        // already holds.
        this.client = builder.readTimeout(30, TimeUnit.SECONDS).build();
    }

    /**
     * Each call builds a new client and replaces the stored instance; a null builder means default
     * OkHttp settings.
     */
    public static NewPipeDownloader createInstance(OkHttpClient.Builder builder) {
        if (builder == null) builder = new OkHttpClient.Builder();
        instance = new NewPipeDownloader(builder);
        return instance;
    }

    @Override
    public String download(String siteUrl, Map<String, String> customProperties) throws IOException, ReCaptchaException {
        // string() reads the whole body and closes it.
        return executeRequest(siteUrl, customProperties).string();
    }

    private ResponseBody executeRequest(String siteUrl, Map<String, String> customParameters) throws IOException, ReCaptchaException {
        Request.Builder requestBuilder = new Request.Builder()
                .method("GET", null)
                .url(siteUrl)
                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:43.0) Gecko/20100101 Firefox/43.0");

        // Add custom provided headers
        for (Map.Entry<String, String> requestHeader : customParameters.entrySet()) {
            requestBuilder.addHeader(requestHeader.getKey(), requestHeader.getValue());
        }

        if (!TextUtils.isEmpty(cookie)) {
            requestBuilder.addHeader("Cookie", cookie);
        }

        Request request = requestBuilder.build();
        Response response = client.newCall(request).execute();
        ResponseBody body = response.body();
        int responseCode = response.code();

        // Throw exception if the request has been rate limited
        if (responseCode == 429) {
            // The response is closed before throwing so that its connection is released.
            response.close();
            throw new ReCaptchaException("reCaptcha Challenge requested");
        }

        // With no body there is nothing to read, so the response is closed here and null goes back
        // to the caller.
        if (body == null) {
            response.close();
            return null;
        }

        return body;
    }

    @Override
    public String download(String siteUrl) throws IOException, ReCaptchaException {
        // An empty header map means the header loop adds nothing.
        return download(siteUrl, Collections.<String, String>emptyMap());
    }
}
