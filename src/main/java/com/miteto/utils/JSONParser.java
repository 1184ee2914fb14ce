package com.miteto.utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JSONParser {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Returns the response body of one GET, whatever the status code, or null when the request
     * cannot be made or fails.
     */
    public static String okhttpGET(String url) {
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Response response = client.newCall(request).execute();
            try {
                return response.body().string();
            } finally {
                response.close();
            }
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException comes from a malformed url; the callers read null as a
            // failed request.
            e.printStackTrace();
            return null;
        }
    }
}
