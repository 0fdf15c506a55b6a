package com.selteza.sports.model.config;

/**
 * The sports data server: its domain and the key sent with every request.
 */
public class SportsData {

    /**
     * Neither value has a setter, so neither can be changed at run time through this class.
     */
    private String apiDomain;
    private String apiKey;


    /**
     * @return The apiDomain
     */
    public String getApiDomain() {
        return apiDomain;
    }

    /**
     * @return The apiKey
     */
    public String getApiKey() {
        return apiKey;
    }

}
