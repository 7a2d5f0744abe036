/* Stand-in for Media3's media controller (a player is a device): it is ready at once and keeps the player state
 * itself; no session service is reached. */
package androidx.media3.session;

import android.content.Context;

import androidx.media3.common.BasePlayer;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class MediaController extends BasePlayer {
    public final SessionToken token;

    private MediaController(SessionToken token) {
        this.token = token;
    }

    public static void releaseFuture(Future<? extends MediaController> controllerFuture) {
        if (controllerFuture.isDone() && !controllerFuture.isCancelled()) {
            try {
                controllerFuture.get().release();
            } catch (ExecutionException | InterruptedException e) {
                // Nothing was connected.
            }
        } else {
            controllerFuture.cancel(true);
        }
    }

    public static final class Builder {
        private final SessionToken token;

        public Builder(Context context, SessionToken token) {
            this.token = token;
        }

        public ListenableFuture<MediaController> buildAsync() {
            return Futures.immediateFuture(new MediaController(token));
        }
    }
}
