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
            int state = this.audio.player.getState();
            int currentState = -1;

            switch(state) {
                case Player.CLOSED:
                    currentState = 5;
                    break;
                case Player.UNREALIZED:
                    currentState = 1;
                    break;
                case Player.REALIZED:
                    currentState = 2;
                    break;
                case Player.PREFETCHED:
                    currentState = 3;
                    break;
                case Player.STARTED:
                    currentState = 4;
                    break;
            }

            if(currentState == 4) {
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
