package com.renrenor.foxmovie;

/**
 * Build constants of the app.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.renrenor.foxmovie";
    public static final String BUILD_TYPE = "release";
    // Name of the push notification channel.
    public static final String CHANNEL_NAME = "Fox Movie";
}
