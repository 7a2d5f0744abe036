/* Glide's object key under the made-up name that the update center's row icons build: it hands on to Glide's own
 * ObjectKey. */
package p0;

import com.bumptech.glide.signature.ObjectKey;

import java.security.MessageDigest;

import t.g_2;

public final class d implements g_2 {
    private final ObjectKey key;

    public d(Object object) {
        this.key = new ObjectKey(object);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof d && key.equals(((d) other).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
