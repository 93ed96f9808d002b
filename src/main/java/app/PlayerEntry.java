package app;

import javax.microedition.media.Player;

/**
 * A SoundManager cache entry: the sound id and the player made for it.
 */
final class PlayerEntry {

    final int soundId;
    final Player player;

    PlayerEntry(int pSoundId, Player pPlayer) {
        soundId = pSoundId;
        player = pPlayer;
    }
}
