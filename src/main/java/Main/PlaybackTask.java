/*
 * Restarts the shared AudioPlayer's loaded player with a given loop count and volume as a
 * Runnable, so playback can be started from another thread.
 */
package Main;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

final class PlaybackTask implements Runnable {
    private AudioPlayer audio;
    private final int loopCount;
    private final int volume;

    PlaybackTask(AudioPlayer audioPlayer, int loop, int level) {
        this.audio = audioPlayer;
        this.loopCount = loop;
        this.volume = level;
    }

    public final void run() {
        try {
            // MMAPI rejects setLoopCount on a started player, so a running player is stopped
            // first.
            if(this.audio.player.getState() == Player.STARTED) {
                this.audio.player.stop();
            }

            this.audio.player.setLoopCount(this.loopCount);
            this.audio.setVolume(this.volume);
            this.audio.player.start();

        } catch (MediaException e) {
            e.printStackTrace();
        }
    }
}
