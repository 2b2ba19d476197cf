/*
 * Activity without a title bar that plays one YouTube video whose ID comes from the launching
 * intent's "youtubeID" extra. onCreate sets up the player view and starts its initialization with
 * the developer key, and the video is loaded once initialization succeeds.
 */
package com.telnomex.youtube;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.OnFullscreenListener;
import com.google.android.youtube.player.YouTubePlayer.Provider;
import com.google.android.youtube.player.YouTubePlayerView;
import com.telnomex.R;

// Plays a single YouTube video

public class YouTubeViewer extends YouTubeFailureRecoveryActivity  implements View.OnClickListener, OnFullscreenListener {

    YouTubePlayer player;
    YouTubePlayerView youTubeView;
    String youtubeID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);		//show the view without title
        setContentView(R.layout.youtube_view);
        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        
        // get youtube id from the intent extras
        youtubeID = this.getIntent().getExtras().getString("youtubeID");
        youTubeView.initialize(DeveloperKey.DEVELOPER_KEY, this);
    }

    @Override
    public void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player already holds its video and position, so loading it again would
        // restart playback.
        if (!wasRestored) {
            player.loadVideo(youtubeID);
        }
    }
    
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onFullscreen(boolean isFullscreen) {
		
	}

	@Override
	protected Provider getYouTubePlayerProvider() {
	    // Returns the same view that onCreate initialized.
	    return (YouTubePlayerView) findViewById(R.id.youtube_view);
	}
}
