package com.example.asp_win_7.makemeold.blazar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.example.asp_win_7.makemeold.model.Effect;
import com.wok.makemeold.R;

import java.lang.reflect.Constructor;

/**
 * Makes the app's Model: the class named by R.string.model_implementation.
 */
public class AppModelFactory {

    /**
     * A new photo, with the face points and gender the user gave.
     */
    public static Model create(Activity activity, String workingImagePath, Bitmap bitmap, PointF[] faceVectors,
                               Effect effect, boolean isMale) throws Exception {
        Constructor<?> constructor = getModelImplementation(activity).getConstructor(Activity.class, String.class,
                Bitmap.class, PointF[].class, Effect.class, boolean.class);
        return (Model) constructor.newInstance(activity, workingImagePath, bitmap, faceVectors, effect, isMale);
    }

    /**
     * A saved photo, read back from the working folder it was copied into.
     */
    public static Model load(Activity activity, String workingImagePath) throws Exception {
        Constructor<?> constructor = getModelImplementation(activity).getConstructor(Activity.class, String.class);
        return (Model) constructor.newInstance(activity, workingImagePath);
    }

    private static Class<?> getModelImplementation(Context context) throws Exception {
        return Class.forName(context.getResources().getString(R.string.model_implementation));
    }
}
