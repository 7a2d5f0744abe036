/* Stand-in for Media3's ExoPlayer (a player is a device): it keeps the player state and renders nothing. */
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.BasePlayer;

public class ExoPlayer extends BasePlayer {
    private ExoPlayer() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new ExoPlayer();
        }
    }
}
