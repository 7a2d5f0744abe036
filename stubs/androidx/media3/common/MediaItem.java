/* Stand-in for Media3's media item (not served by any registry that aapt here accepts). */
package androidx.media3.common;

import android.net.Uri;

public final class MediaItem {
    /**
     * The URI is a field of the item here, while Media3's item keeps it in localConfiguration,
     * which is null when no URI was set.
     */
    public final Uri uri;
    public final MediaMetadata mediaMetadata;

    private MediaItem(Uri uri, MediaMetadata mediaMetadata) {
        this.uri = uri;
        this.mediaMetadata = mediaMetadata;
    }

    public static final class Builder {
        private Uri uri;
        private MediaMetadata mediaMetadata = new MediaMetadata.Builder().build();

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setMediaMetadata(MediaMetadata mediaMetadata) {
            this.mediaMetadata = mediaMetadata;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri, mediaMetadata);
        }
    }
}
