/* Glide's Android resource signature under the made-up name that the update center's row icons build: the app
 * version key and the night mode, so that a resource image is loaded again when either changes. */
package p0;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class a_2 implements Key {
    private final int nightMode;
    private final Key versionKey;

    public a_2(int nightMode, Key versionKey) {
        this.nightMode = nightMode;
        this.versionKey = versionKey;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        versionKey.updateDiskCacheKey(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(nightMode).array());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof a_2 && nightMode == ((a_2) other).nightMode && versionKey.equals(((a_2) other).versionKey);
    }

    @Override
    public int hashCode() {
        return 31 * versionKey.hashCode() + nightMode;
    }
}
