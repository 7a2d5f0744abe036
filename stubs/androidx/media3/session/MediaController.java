/* Stand-in for Media3's media controller (a player is a device): as Media3's does, it binds the session service that
 * its token names, gets that service's session (onGetSession) and plays through the session's player. The future is
 * done once the service is connected. After release() it unbinds, and ignores further calls, as Media3's does. */
package androidx.media3.session;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Calls here reach the session's player directly, at once and from any thread, while Media3's
 * controller sends them to the session, must be called on its application thread, and reads state
 * that the session reports back.
 */
public class MediaController implements Player {
    public final SessionToken token;
    private final Context context;
    private ServiceConnection connection;
    private Player player;
    private boolean released;

    private MediaController(Context context, SessionToken token) {
        this.context = context;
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

    @Override
    public void addMediaItem(MediaItem mediaItem) {
        if (!released) {
            player.addMediaItem(mediaItem);
        }
    }

    @Override
    public void removeMediaItem(int index) {
        if (!released) {
            player.removeMediaItem(index);
        }
    }

    @Override
    public int getMediaItemCount() {
        return released ? 0 : player.getMediaItemCount();
    }

    @Override
    public void prepare() {
        if (!released) {
            player.prepare();
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (!released) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    @Override
    public boolean isPlaying() {
        return !released && player.isPlaying();
    }

    @Override
    public void stop() {
        if (!released) {
            player.stop();
        }
    }

    /** Disconnects from the session; the session's player stays with its service. */
    @Override
    public void release() {
        if (!released) {
            released = true;
            context.unbindService(connection);
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (!released) {
            player.setPlaybackSpeed(speed);
        }
    }

    public static final class Builder {
        private final Context context;
        private final SessionToken token;

        public Builder(Context context, SessionToken token) {
            this.context = context;
            this.token = token;
        }

        public ListenableFuture<MediaController> buildAsync() {
            SettableFuture<MediaController> future = SettableFuture.create();
            MediaController controller = new MediaController(context, token);
            controller.connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    if (!(binder instanceof MediaSessionService.SessionBinder)) {
                        return; // No session service answered.
                    }
                    // A null session from onGetSession makes this line throw, while Media3 takes a
                    // null session as refusing the controller and fails the future.
                    MediaSession session = ((MediaSessionService.SessionBinder) binder).service.onGetSession(new MediaSession.ControllerInfo());
                    controller.player = session.getPlayer();
                    future.set(controller);
                }

                // Losing the service is ignored here, while Media3 releases the controller when
                // its session goes away.
                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            context.bindService(new Intent().setComponent(token.service), controller.connection, Context.BIND_AUTO_CREATE);
            return future;
        }
    }
}
