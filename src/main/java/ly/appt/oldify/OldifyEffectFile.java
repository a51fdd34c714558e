/*
 * Saves and loads a chosen Effect and an oldlevel by Java serialization to a file at a given path.
 * writeFile writes the effect and then the oldlevel as an int, and read must take them back in
 * that order. When the file is missing, unreadable or malformed, read writes and returns a default
 * built from the first effect of AppEffectFactory with oldlevel 302. oldlevel and crossEffects are
 * static, so each new instance overwrites them for all instances.
 */
package ly.appt.oldify;

import android.util.Log;

import com.example.asp_win_7.makemeold.blazar.EffectFile;
import com.example.asp_win_7.makemeold.blazar.Model;
import com.example.asp_win_7.makemeold.model.AppEffectFactory;
import com.example.asp_win_7.makemeold.model.Effect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

class OldifyEffectFile extends EffectFile {
    private static final String TAG = "OldifyEffectFile";
    static OldifyEffectFile createDefaultEffectFile;
    ObjectOutputStream objectOutputStream ;
    static Model.CrossEffects crossEffects ;

    /**
     * Shared by all instances, so getOldlevel returns the value from the most recently constructed
     * instance, not necessarily this one.
     */
    static int oldlevel;

    OldifyEffectFile(Effect effect, int oldlevel, Model.CrossEffects crossEffects) {
        super(effect, true);
        OldifyEffectFile.oldlevel = oldlevel ;
        OldifyEffectFile.crossEffects = crossEffects;


    }

    public int getOldlevel() {
        return oldlevel;
    }

    @Override
    public void writeFile(String path) {
        // Any existing file is deleted first, and a partly written one after a failure, so a failed
        // write leaves no file and the next read falls back to defaults.
        File efile = new File(path);
        if (efile.exists())
            efile.delete();

        ObjectOutputStream objectOutputStream = null;
        try {
            // If the stream can't be opened, nothing is written and the method returns, and the
            // old file has already been deleted.
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(efile));
        } catch (Exception e) {
            Log.e(TAG, "Could not record effect", e);
            return;
        }

        try {
            objectOutputStream.writeObject(effect);
            objectOutputStream.writeInt(oldlevel);
            objectOutputStream.flush() ;
        }
        catch (Exception e) {
            Log.e(TAG, "Could not record effect", e);
            efile.delete();
        }
        finally {
            try {
                objectOutputStream.close();
            } catch (Exception e) {
                Log.e(TAG, "Could not close ObjectInputStream", e);
            }
        }

    }

    private static OldifyEffectFile createDefaultEffectFile(String path)
    {
        Log.e("checkpath", "createDefaultEffectFile: "+path );
        // Creating the default also writes it, so the next read finds a file. If that write fails,
        // the default is still returned.
        OldifyEffectFile ef = new OldifyEffectFile( AppEffectFactory.getEffects()[0], 302, new Model.CrossEffects());

        ef.writeFile(path);
        return ef;
    }


    public static OldifyEffectFile read(String path) {
        File efile = new File(path);
        if (!efile.exists()) {
            Log.i(TAG, "Could not find an effect file. Setting defaults.");
            return createDefaultEffectFile(path);
        }

        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(efile);
            // If opening the ObjectInputStream fails, for example on a truncated header, the file
            // stream is closed here, because the finally below only closes objectInputStream.
            objectInputStream = new ObjectInputStream(fileInputStream);
        } catch (Exception e) {
            Log.e(TAG, "Could not read effect file", e);
            if (fileInputStream != null) {
                try {fileInputStream.close();} catch (Exception ce) {}
            }
            return createDefaultEffectFile(path);
        }

        try {
            Effect effect = (Effect)objectInputStream.readObject();
            // The stored oldlevel follows the effect; crossEffects is not stored, so the current
            // static one is kept.
            return new OldifyEffectFile(effect, objectInputStream.readInt(), crossEffects);
        }
        catch (Exception e) {
            Log.e(TAG, "Could not read effect file", e);
            return createDefaultEffectFile(path);
        }
        finally {
            try {objectInputStream.close();} catch (Exception e) {
                Log.e(TAG, "Could not close ObjectInputStream", e);
            };
        }
    }
}
