/* Glide's cache key type under the made-up name that the update center's row icons name. */
package t;

import com.bumptech.glide.load.Key;

public interface g_2 extends Key {
}
