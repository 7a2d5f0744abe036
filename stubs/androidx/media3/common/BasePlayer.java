/* Stand-in for Media3's player base (not served by any registry that aapt here accepts): the state that a player
 * keeps. It plays once it is prepared, asked to play and has an item; stop() stops it, and a released player
 * refuses further use. */
package androidx.media3.common;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePlayer implements Player {
    private final List<MediaItem> mediaItems = new ArrayList<>();
    private boolean prepared;
    private boolean playWhenReady;
    private boolean released;
    private float speed = 1f;

    @Override
    public void addMediaItem(MediaItem mediaItem) {
        checkNotReleased();
        mediaItems.add(mediaItem);
    }

    @Override
    public void removeMediaItem(int index) {
        checkNotReleased();
        mediaItems.remove(index);
    }

    @Override
    public int getMediaItemCount() {
        return mediaItems.size();
    }

    public MediaItem getMediaItemAt(int index) {
        return mediaItems.get(index);
    }

    @Override
    public void prepare() {
        checkNotReleased();
        prepared = true;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        checkNotReleased();
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean isPlaying() {
        return prepared && playWhenReady && !mediaItems.isEmpty() && !released;
    }

    @Override
    public void stop() {
        prepared = false;
    }

    @Override
    public void release() {
        released = true;
        prepared = false;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        checkNotReleased();
        if (speed <= 0) {
            throw new IllegalArgumentException("speed must be positive");
        }
        this.speed = speed;
    }

    public float getPlaybackSpeed() {
        return speed;
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("Player is released");
        }
    }
}
