/*
 * Plays short MP3 resources by id through the Mobile Media API. Each created player is kept in
 * activePlayers with its id, so a repeated sound is rewound and restarted rather than recreated.
 * At most 8 players are kept and at most 3 play at once, with the oldest stopped or released
 * first. playingPlayers tracks started players, and the endOfMedia callback removes a finished
 * player from it but keeps the player for reuse.
 */
package app;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class SoundManager implements PlayerListener {

    public static final int ID_CLICK = 0;
    public static final int ID_PANDA_DEAD = 1;
    public static final int ID_COLLECT = 2;
    public static final int ID_JUMP = 3;
    public static final int ID_GAME_WON = 4;
    public static final int ID_GAME_LOST = 5;
    private final Vector activePlayers;
    private final Vector playingPlayers;
    private final String[] soundPaths;

    public SoundManager() {
        activePlayers = new Vector();
        playingPlayers = new Vector();
        soundPaths = new String[6];
        soundPaths[ID_CLICK] = "/sounds/btnclick.mp3";
        soundPaths[ID_PANDA_DEAD] = "/sounds/pandaDead.mp3";
        // Collect and jump share one file.
        soundPaths[ID_COLLECT] = "/sounds/pandaJump.mp3";
        soundPaths[ID_JUMP] = "/sounds/pandaJump.mp3";
        soundPaths[ID_GAME_WON] = "/sounds/win.mp3";
        soundPaths[ID_GAME_LOST] = "/sounds/lose.mp3";
    }

    public final void play(int soundId) {
        // Nothing happens while SoundSettings.soundOn is false. Any failure while opening or
        // starting a new player is swallowed, so play returns without sound.
        if (SoundSettings.soundOn) {
            if (restartIfActive(soundId)) {
                return;
            }
            String mimeType = "audio/mp3";
            InputStream inputStream = SoundManager.class.getResourceAsStream(
                    soundPaths[soundId]);
            try {
                trimActive();
                Player player = Manager.createPlayer(
                        inputStream, mimeType);
                player.setLoopCount(1);
                player.realize();
                player.prefetch();
                player.addPlayerListener(this);
                register(soundId, player);
            } catch (Exception exception) {
            }
        }
    }

    @Override // PlayerListener
    public final void playerUpdate(Player player, String event, Object eventData) {
        if (event.equals("endOfMedia")) {
            stopPlayer(player);
        }
    }

    private boolean restartIfActive(int soundId) {
        for (int i = 0; i < activePlayers.size(); i++) {
            PlayerEntry entry = (PlayerEntry) activePlayers.elementAt(i);
            if (entry.soundId == soundId) {
                activePlayers.removeElement(entry);
                // Moving the entry to the end keeps activePlayers ordered from least to most
                // recently played, so trimActive evicts the oldest first.
                activePlayers.addElement(entry);
                stopPlayer(entry.player);
                try {
                    entry.player.setMediaTime(0L);
                } catch (Exception e) {
                }
                startPlayer(entry.player);
                return true;
            }
        }
        return false;
    }

    private void trimActive() {
        try {
            // releaseEntry removes the first entry on each pass, so the loop shrinks the list to 7
            // before a new player is added, keeping at most 8.
            while (activePlayers.size() >= 8) {
                releaseEntry((PlayerEntry) activePlayers.firstElement());
            }
        } catch (Exception e) {
        }
    }

    private synchronized void register(int soundId, Player player) {
        activePlayers.addElement(new PlayerEntry(soundId, player));
        startPlayer(player);
    }

    private void releaseEntry(PlayerEntry entry) {
        activePlayers.removeElement(entry);
        stopPlayer(entry.player);
        try {
            entry.player.deallocate();
            entry.player.close();
        } catch (Exception e) {
        }
    }

    private void startPlayer(Player player) {
        try {
            // Stops the longest-playing players until fewer than 3 remain, so adding the new one
            // makes at most 3 concurrent sounds.
            while (playingPlayers.size() >= 3) {
                Player old = (Player) playingPlayers.firstElement();
                playingPlayers.removeElementAt(0);
                stopPlayer(old);
            }
        } catch (Exception e) {
        }
        playingPlayers.addElement(player);
        try {
            player.start();
        } catch (Exception e) {
        }
    }

    private void stopPlayer(Player player) {
        playingPlayers.removeElement(player);
        try {
            if (player.getState() == Player.STARTED) {
                try {
                    player.stop();
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    protected final void stopSound(int soundId) {
        // Acts only while some player is playing. It releases, deallocates and closes the first
        // entry with the id, so the next play of that sound creates a fresh player.
        if (!playingPlayers.isEmpty()) {
            for (int i = 0; i < activePlayers.size(); i++) {
                PlayerEntry entry = (PlayerEntry) activePlayers.elementAt(i);
                if (entry.soundId == soundId) {
                    releaseEntry(entry);
                    stopPlayer(entry.player);
                    break;
                }
            }
        }
    }
}
