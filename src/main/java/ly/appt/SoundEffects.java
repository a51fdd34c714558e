/*
 * Plays raw sound resources through a static table of MediaPlayer slots shared by all callers, and
 * builds a SoundEffects object whose class is named in a string resource. playSound replaces
 * whatever player a slot holds, so a slot plays one sound at a time, and stopSound halts one slot
 * or every slot without releasing them. The launch-sound methods do nothing in this class, and the
 * class that create loads may override them.
 */
package ly.appt;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.wok.makemeold.R;

import java.io.IOException;
import java.lang.reflect.Constructor;

public class SoundEffects {
    public static final int NUM_PLAYER = 200;
    /**
     * Indexed by playerId, so a playerId outside 0..199 throws ArrayIndexOutOfBoundsException in
     * playSound and stopSound.
     */
    static MediaPlayer[] mediaPlayer = new MediaPlayer[NUM_PLAYER];

    public static void playSound(Context context, int soundResourceId, int playerId, boolean loop)
    {
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundResourceId);
        // The slot's previous player is released before it is replaced, so starting a sound on a
        // busy slot cuts off what that slot was playing.
        if (mediaPlayer[playerId] != null) {
            mediaPlayer[playerId].release();
            mediaPlayer[playerId] = null;
        }
        mediaPlayer[playerId] = new MediaPlayer();
        if (mediaPlayer[playerId] != null) {
            mediaPlayer[playerId].setLooping(loop);
            try {
                mediaPlayer[playerId].setDataSource(context, uri);
                mediaPlayer[playerId].prepare();
                mediaPlayer[playerId].start();
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
                // On any setup failure the player stays in its slot, released.
                mediaPlayer[playerId].release();
            }
            catch (SecurityException e) {
                e.printStackTrace();
                mediaPlayer[playerId].release();
            }
            catch (IllegalStateException e) {
                e.printStackTrace();
                mediaPlayer[playerId].release();
            }
            catch (IOException e) {
                e.printStackTrace();
                mediaPlayer[playerId].release();
            }
        }
    }

    public static void stopSound() {
        for (int i = 0; i < NUM_PLAYER; i++)
            stopSound(i);
    }

    public static void stopSound(int playerId) {
        if (mediaPlayer[playerId] != null) {
            try {
                // Calling stop on a released or unprepared player throws IllegalStateException,
                // which is swallowed here.
                mediaPlayer[playerId].stop();
            }
            catch (Exception ex) {}
        }
    }

    public static SoundEffects create(Context context) throws Exception {
        // The named class must extend SoundEffects and have a public constructor that takes a
        // Context. Otherwise the lookup, the construction or the cast throws out of create.
        Class<?> c = getSoundEffectsImplementation(context);
        Constructor<?> constructor = c.getConstructor(Context.class);
        return (SoundEffects) constructor.newInstance(context);
    }

    public void playLaunchSound() {};

    public void stopLaunchSound() {};

    private static Class<?> getSoundEffectsImplementation(Context context) throws Exception {
        String classname = context.getResources().getString(R.string.soundeffect_implementation);
        return Class.forName(classname);
    }


}
