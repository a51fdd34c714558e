/*
 * Plays and stops the app's launch sound through the inherited playSound and stopSound. Both use
 * player id 0, so the stop reaches the same player the play started, using the context given at
 * construction.
 */
package ly.appt.oldify;

import android.content.Context;

import com.wok.makemeold.R;

import ly.appt.SoundEffects;

/**
 * The app's SoundEffects (named by R.string.soundeffect_implementation): the launch sound.
 */
public class OldifySoundEffects extends SoundEffects {

    private static final String TAG = "OldifySoundEffects";
    public static final int LAUNCH_PLAYER_ID = 0;

    Context context;

    public OldifySoundEffects(Context context) {
        this.context = context;
    }

    @Override
    public void playLaunchSound() {
        playSound(context, R.raw.launch, LAUNCH_PLAYER_ID, false);
    }

    @Override
    public void stopLaunchSound() {
        stopSound(LAUNCH_PLAYER_ID);
    }
}
