/* Stand-in for Media3 (not served by any registry that aapt here accepts): a player is a device, so the stand-ins keep
 * the playlist, speed and play state and render nothing. */
package androidx.media3.common;

public interface Player {
    void addMediaItem(MediaItem mediaItem);

    void removeMediaItem(int index);

    int getMediaItemCount();

    void prepare();

    void setPlayWhenReady(boolean playWhenReady);

    boolean isPlaying();

    void stop();

    void release();

    void setPlaybackSpeed(float speed);
}
