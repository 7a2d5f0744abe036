/* Stand-in for Media3's media metadata (not served by any registry that aapt here accepts). */
package androidx.media3.common;

/**
 * Only title and artist are kept here, while Media3's metadata carries many more fields, such as
 * the album and artwork.
 */
public final class MediaMetadata {
    public final CharSequence title;
    public final CharSequence artist;

    private MediaMetadata(CharSequence title, CharSequence artist) {
        this.title = title;
        this.artist = artist;
    }

    public static final class Builder {
        private CharSequence title;
        private CharSequence artist;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setArtist(CharSequence artist) {
            this.artist = artist;
            return this;
        }

        public MediaMetadata build() {
            return new MediaMetadata(title, artist);
        }
    }
}
