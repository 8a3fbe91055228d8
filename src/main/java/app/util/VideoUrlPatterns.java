/*
 * Holds one compiled pattern shared by all callers, as Pattern is immutable.
 */
package app.util;

import java.util.regex.Pattern;

/**
 * Matches a (lower-case) URL whose path ends in a video file or stream manifest extension; group 1
 * is the extension.
 */
public final class VideoUrlPatterns {
    /**
     * "/clip.m3u8?token=1" matches with group 1 "m3u8"; "/clip.mp4/x" does not, because the
     * extension must be followed by ?, # or the end.
     */
    public static final Pattern pattern = Pattern.compile(
            "\\.(3gp|m3u8|mp4v?|m4v|ogg|ogm|ogv|avi|xvid|mkv|mov|webm|ism/manifest|ismc|ismv|ism|m1v|mpeg|mpg2?|mpv|mpd)(?:[?#]|$)");
}
