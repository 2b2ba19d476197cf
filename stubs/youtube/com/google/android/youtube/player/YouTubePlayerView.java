// Stand-in for the YouTube Android Player API, which no registry here serves. It plays nothing:
// initialize hands the listener a player at once, and that player shows and logs the id of the
// video it is asked to load.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		// The key is ignored and success comes at once; the real view first connects to YouTube's
		// service.
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			@Override
			public void loadVideo(String videoId) {
				Log.i("YouTubePlayerView", "loadVideo " + videoId);
				setText(videoId);
			}
		}, false);
	}
}
