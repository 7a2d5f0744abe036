/* Stand-in for Media3's session token (not served by any registry that aapt here accepts): names the service. */
package androidx.media3.session;

import android.content.ComponentName;
import android.content.Context;

public final class SessionToken {
    public final ComponentName service;

    public SessionToken(Context context, ComponentName service) {
        this.service = service;
    }
}
