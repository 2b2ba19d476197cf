/*
 * Shows a long toast with the library's reason when the YouTube player fails to initialize, and
 * leaves it to each subclass to supply the player provider through getYouTubePlayerProvider.
 */
package com.telnomex.youtube;

import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base for activities that show a YouTube player: a failed initialization is told to the user.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		// The failure result is concatenated as is, so the user sees the library's own reason
		// string rather than a fixed message.
		Toast.makeText(this, "Could not start the player: " + errorReason, Toast.LENGTH_LONG).show();
	}

	/**
	 * Nothing in this class calls it; each subclass returns the provider it hosts.
	 */
	protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
