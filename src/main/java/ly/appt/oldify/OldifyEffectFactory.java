/*
 * Builds arrays of Effect objects from class names listed in two array resources, one for cross
 * effects and one for video effects, and creates each through its public no-argument constructor.
 * A name that fails to load or construct is logged and skipped, so the result can be shorter than
 * the list or empty. Each call makes new instances and also stores the array in a static field.
 */
package ly.appt.oldify;

import android.content.Context;
import android.util.Log;

import com.example.asp_win_7.makemeold.ApptlyApplication;
import com.example.asp_win_7.makemeold.model.Effect;
import com.wok.makemeold.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class OldifyEffectFactory {

    private static final String TAG = "OldifyEffectFactory";

    private static Effect[] cross_effects;
    private static Effect[] video_effects;

    public static Effect[] getCrossEffects() {
        Context context = ApptlyApplication.context();
        String[] implementations = context.getResources().getStringArray(R.array.cross_effects);
        // The 10 is only an initial capacity, and longer lists still grow.
        ArrayList<Effect> effectList = new ArrayList<Effect>(10);
        for (String s : implementations) {
            try {
                Class<?> c = Class.forName(s);
                Constructor<?> constructor = c.getConstructor();
                effectList.add((Effect)constructor.newInstance());
            } catch (Exception e) {
                Log.w("BaldEffectFactory", "Implementation for CrossEffect " + s + " not found or is not correct", e);
            }
        }

        // The array is sized to the entries that succeeded, so toArray fills it instead of
        // allocating a new one.
        cross_effects = new Effect[effectList.size()];
        effectList.toArray(cross_effects);

        return cross_effects;
    }

    public static Effect[] getVideoEffects() {
        Context context = ApptlyApplication.context();
        String[] implementations = context.getResources().getStringArray(R.array.video_effects);
        ArrayList<Effect> effectList = new ArrayList<Effect>(10);
        for (String s : implementations) {
            try {
                Class<?> c = Class.forName(s);
                Constructor<?> constructor = c.getConstructor();
                effectList.add((Effect)constructor.newInstance());
            } catch (Exception e) {
                Log.w(TAG, "Implementation for VideoEffect " + s + " not found or is not correct", e);
            }
        }

        video_effects = new Effect[effectList.size()];
        effectList.toArray(video_effects);

        return video_effects;
    }
}
