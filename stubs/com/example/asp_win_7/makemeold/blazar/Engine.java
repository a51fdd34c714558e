/*
 * Stand-in for the native aging engine (its GL/JNI library is not part of this build): it holds the
 * renderer stand-in GL2JNILib, which does no aging.
 */
package com.example.asp_win_7.makemeold.blazar;

import android.graphics.Bitmap;
import android.graphics.PointF;

public class Engine {
    private final GL2JNILib mGl2jniLib = new GL2JNILib();

    public Engine(Bitmap photo, PointF[] facePoints, boolean isMale) {
        mGl2jniLib.init(photo, facePoints, isMale);
    }

    public GL2JNILib getGl2jniLib() {
        return mGl2jniLib;
    }
}
