// Stand-in for the YouTube Android Player API, which no registry here serves: why a player could
// not be initialized. The stand-in player always initializes, so nothing hands one out.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
	/**
	 * The real enum also has SUCCESS and other error values.
	 */
	INTERNAL_ERROR
}
