/* Stand-in for Media3's session service (not served by any registry that aapt here accepts): a service that hands
 * out its session; nothing binds to it here. */
package androidx.media3.session;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class MediaSessionService extends Service {
    public abstract MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
