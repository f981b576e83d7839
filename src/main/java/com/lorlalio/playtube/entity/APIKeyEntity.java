package com.lorlalio.playtube.entity;

/**
 * A YouTube Data API key, as the key server's JSON gives it.
 */
public class APIKeyEntity {
    private String apiKey;

    public APIKeyEntity(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }
}
