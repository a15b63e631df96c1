/*
 * Checks that SoundManager plays through its static SoundPool at the music stream's share of its
 * maximum volume, and plays nothing while muted; ShadowSoundPool records each playback by path.
 */
package telvavan.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    @Test
    public void playsThroughThePoolAtMediaVolumeUnlessMuted() {
        Context ctx = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        // The volume is set to half the maximum so the expected ratio lies strictly between 0 and
        // 1, which the last assertion confirms; at 0 or full volume the check could not tell the
        // ratio from a fixed value.
        float expected = (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        SoundManager.initSoundPool(ctx);
        int coin = SoundManager.soundPool.load("/sounds/coin.ogg", 1);
        ShadowSoundPool pool = shadowOf(SoundManager.soundPool);

        SoundManager.mute(true);
        SoundManager.playSound(coin, 0);
        assertFalse(pool.wasPathPlayed("/sounds/coin.ogg"));

        SoundManager.mute(false);
        SoundManager.playSound(coin, -1);
        ShadowSoundPool.Playback played = pool.getPathPlaybacks("/sounds/coin.ogg").get(0);
        // The loop argument reaches SoundPool unchanged; -1 there means repeat until stopped.
        assertEquals(-1, played.loop);
        assertEquals(expected, played.leftVolume, 0.001f);
        assertTrue(expected > 0 && expected < 1);
    }
}
