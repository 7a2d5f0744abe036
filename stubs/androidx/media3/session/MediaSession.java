/* Stand-in for Media3's media session (not served by any registry that aapt here accepts): it holds its player. */
package androidx.media3.session;

import android.content.Context;

import androidx.media3.common.Player;

public class MediaSession {
    public static final class ControllerInfo {
    }

    private final Player player;

    private MediaSession(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void release() {
    }

    public static final class Builder {
        private final Player player;

        public Builder(Context context, Player player) {
            this.player = player;
        }

        public MediaSession build() {
            return new MediaSession(player);
        }
    }
}
