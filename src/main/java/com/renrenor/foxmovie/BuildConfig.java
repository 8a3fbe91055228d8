package com.renrenor.foxmovie;

/**
 * Build constants of the app.
 */
public final class BuildConfig {
    // Name of the push notification channel.
    public static final String CHANNEL_NAME = "Fox Movie";
}
