/*
 * Plays short sounds through one shared SoundPool held in static fields. initSoundPool must run
 * first to store the context and build the pool. playSound scales each play to the current
 * music-stream volume unless mute(true) is set, and stop halts a stream.
 */
package telvavan.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
    public static SoundPool soundPool;
    public static HashMap<Integer, Integer> soundPoolMap;
    public static Context context;

    private static boolean enSilencio=false;
    private static boolean iniciado=false;

    public static int COIN=-1;


    /**
     * Only the first call takes effect; later calls keep the stored context and pool.
     */
    public static void initSoundPool (Context ctx){
        if(!iniciado){
            context=ctx;

        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);

            iniciado=true;
        }

    }

    public static void mute(boolean b){
        enSilencio=b;
    }

    public static void playSound(int i, int loop){
       //loop = -1 es para loop infinito
        if(!enSilencio){
            try {
                // Getting the user sound settings

                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Gives a ratio in 0..1, used for both channels. For example, volume 6 of max 15
                // gives 0.4.
                float volume = actualVolume / maxVolume;

                soundPool.play(i, volume, volume, 1, loop, 1f);
            }catch (Exception ex){

            }
        }
    }

    public static void stop(int i){
        try{
            soundPool.stop(i);
        }catch(Exception ex){}
    }
}
