package ly.appt.oldify;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.example.asp_win_7.makemeold.blazar.Model;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.model.Effect;

import java.io.File;

/**
 * The app's Model (R.string.model_implementation): saves the chosen effect and the old level with
 * OldifyEffectFile into the working folder, and reads them back for a saved photo.
 */
public class OldifyModel extends Model {
    private static final String TAG = "OldifyModel";
    /**
     * The age steps +20 to +99 have the modes 300 to 304; the last one chosen is the old level.
     */
    private static final int FIRST_LEVEL = 300;
    private static final int LAST_LEVEL = 304;

    private int mOldLevel = 302;
    private Model.CrossEffects mCrossEffects = new Model.CrossEffects();

    public OldifyModel(Activity activity, String workingImagePath, Bitmap bitmap, PointF[] faceVectors, Effect effect,
                       boolean isMale) {
        super(activity, workingImagePath, bitmap, faceVectors, effect, isMale);
        saveFeaturePoints();
        didChangeEffect();
    }

    public OldifyModel(Activity activity, String workingImagePath) {
        super(activity, workingImagePath,
                OldifyEffectFile.read(new File(new File(workingImagePath).getParentFile(), DataManager.EFFECT_FILE).getPath()).effect);
        // read() leaves the level it read in the shared static
        mOldLevel = OldifyEffectFile.oldlevel;
        getEngine().getGl2jniLib().setOldLevel(mOldLevel);
    }

    @Override
    public void didChangeEffect() {
        Effect effect = getEffect();
        if (effect != null && effect.getEffectMode(false) >= FIRST_LEVEL && effect.getEffectMode(false) <= LAST_LEVEL) {
            mOldLevel = effect.getEffectMode(false);
        }
        getEngine().getGl2jniLib().setOldLevel(mOldLevel);
        new OldifyEffectFile(effect, mOldLevel, mCrossEffects).writeFile(getWorkingFile(DataManager.EFFECT_FILE).getPath());
    }
}
