/* Stand-in for Media3's session service (not served by any registry that aapt here accepts): a service that hands
 * out its session to the controllers that bind it. */
package androidx.media3.session;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public abstract class MediaSessionService extends Service {
    public abstract MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo);

    @Override
    public IBinder onBind(Intent intent) {
        return new SessionBinder(this);
    }

    /** What a bound controller receives: the service, whose session it asks for. */
    static final class SessionBinder extends Binder {
        final MediaSessionService service;

        SessionBinder(MediaSessionService service) {
            this.service = service;
        }
    }
}
