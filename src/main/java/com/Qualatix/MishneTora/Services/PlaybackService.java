/*
 * Media3 session service. onCreate builds one ExoPlayer and wraps it in a MediaSession, which
 * onGetSession returns to every connecting controller. onDestroy releases the player, then the
 * session, and clears the field before the service is torn down.
 */
package com.Qualatix.MishneTora.Services;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

public class PlaybackService extends MediaSessionService
{
	public MediaSession mediaSession = null;

	@Override
	public final void onCreate ()
	{
		super.onCreate ();
		ExoPlayer player = new ExoPlayer.Builder (this)
			.build ();
		mediaSession = new MediaSession.Builder (this, player).build ();
	}

	@Override
	public final MediaSession onGetSession (MediaSession.ControllerInfo controllerInfo)
	{
		return mediaSession;
	}

	@Override
	public final void onDestroy ()
	{
		mediaSession.getPlayer ().release ();
		mediaSession.release ();
		mediaSession = null;
		super.onDestroy ();
	}
}
