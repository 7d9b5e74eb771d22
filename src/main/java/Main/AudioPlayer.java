/*
 * Loads a bundled audio resource into an MMAPI player and stops it on request. It keeps the player
 * and its volume control in package-visible fields, which PlaybackTask reads to start playback.
 * loadMusic must succeed before playback starts.
 */
package Main;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class AudioPlayer implements PlayerListener {
    Player player;
    VolumeControl volumeControl;        

    public final void loadMusic(String path) {
        // A failed load leaves player null, so stopPlayback does nothing after a failure.
        this.player = null;
        try {
            // The MIME type is chosen by extension: "theme.mp3" gives audio/mpeg, and any other
            // name, such as "theme.mid", gives audio/midi.
            Player p = Manager.createPlayer(getClass().getResourceAsStream(path),
                    path.endsWith(".mp3") ? "audio/mpeg" : "audio/midi");
            // realize must come before prefetch. Prefetching up front shortens the delay of a
            // later start.
            p.realize();
            p.prefetch();
            // This may be null if the player offers no volume control, which is why setVolume
            // checks it.
            this.volumeControl = (VolumeControl) p.getControl("VolumeControl");
            p.addPlayerListener(this);
            // Assigned only after every step above has succeeded.
            this.player = p;
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(ex);
        }
    }

    public final void setVolume(int vol) {
        if(this.volumeControl != null) {
            this.volumeControl.setLevel(vol);
        }
    }

    public final void stopPlayback() {
        if (this.player != null) {
            // Stop is called only on a running player. A loaded player that was never started
            // stays as it is.
            if (this.player.getState() == Player.STARTED) {
                try {
                    this.player.stop();
                    System.out.println("The Player stoped here:" + this.player.getMediaTime() + "State " + this.player.getState());
                } catch (MediaException ex) {
                    ex.printStackTrace();
                    System.out.println(ex);
                } 
            } 
        } 
    }

    /**
     * Player events are ignored.
     */
    public final void playerUpdate(Player player, String event, Object eventData) { }
}
