package com.astech.base.helper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * GETs the URL and returns the response body as text, whatever the status code.
     */
    public static String getString(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }
}
