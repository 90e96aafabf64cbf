package com.calvolio.andr.finals;

/**
 * Server addresses and the local database name. The API base URL is a setting, not a constant:
 * the system property "popon.api.base" (for example http://127.0.0.1:PORT/, set by the start and
 * the tests to the API server stand-in they run). "popon.api.hk" points the HK server elsewhere
 * and falls back to the same address.
 */
public class ServerFinals {

    // Setting names
    public static final String PROP_API_BASE = "popon.api.base";
    public static final String PROP_API_HK = "popon.api.hk";

    // With no setting the app has no server, and every request fails as if offline.
    private static final String NO_SERVER = "http://localhost/";

    /**
     * Base URL of the Java API server (the calvolio_*_api paths of APIService)
     */
    public static String getJava2BaseUrl() {
        return withSlash(System.getProperty(PROP_API_BASE, NO_SERVER));
    }

    /**
     * Base URL of the HK server (Google token)
     */
    public static String getJavaHKBaseUrl() {
        return withSlash(System.getProperty(PROP_API_HK, getJava2BaseUrl()));
    }

    /**
     * greenDAO database file name
     */
    public static String getWDDbName() {
        return "popon-db";
    }

    // Retrofit needs a base URL that ends with "/"
    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
