/* Glide's app-version signature cache under the made-up name that the update center's row icons read: package name
 * to version key. */
package p0;

import java.util.concurrent.ConcurrentHashMap;

public final class b {
    public static final ConcurrentHashMap a = new ConcurrentHashMap();
}
