package com.telnomex.youtube;

/**
 * Static container class for holding a reference to the YouTube Developer Key.
 */
public class DeveloperKey {

    /**
     * Passed to YouTubePlayerView.initialize in YouTubeViewer.
     */
    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
}
