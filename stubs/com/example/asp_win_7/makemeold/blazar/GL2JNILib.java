/*
 * Stand-in for the native aging renderer (a GL/JNI library not part of this build). It keeps the
 * photo, face points and gender it is given, "renders" the photo unchanged whatever the effect mode
 * and old level, keeps the pending face edit, and writes a video export from the frame it renders
 * (no aging, no animation, no real encoding).
 */
package com.example.asp_win_7.makemeold.blazar;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GL2JNILib {
    private static final String TAG = "GL2JNILib";

    private Bitmap mPhoto;
    private PointF[] mFacePoints;
    private PointF[] mEditPoints;
    private boolean mIsMale;

    public void init(Bitmap photo, PointF[] facePoints, boolean isMale) {
        mPhoto = photo;
        mFacePoints = facePoints;
        mIsMale = isMale;
    }

    public boolean isMale() {
        return mIsMale;
    }

    public void setEffectMode(int mode) {
    }

    public void setOldLevel(int oldLevel) {
    }

    public void stopWolfifyFullMoon() {
    }

    public Bitmap renderFrame() {
        return mPhoto;
    }

    public PointF[] getFacePoints() {
        return mFacePoints;
    }

    /**
     * Begins a face edit on a copy of the face points.
     */
    public void startEdit() {
        mEditPoints = new PointF[mFacePoints.length];
        for (int i = 0; i < mFacePoints.length; i++) {
            mEditPoints[i] = new PointF(mFacePoints[i].x, mFacePoints[i].y);
        }
    }

    /**
     * The face points of the pending edit, or null when no edit is pending.
     */
    public PointF[] getEditPoints() {
        return mEditPoints;
    }

    public void moveEditPoint(int index, float x, float y) {
        mEditPoints[index].set(x, y);
    }

    public void applyEditResult() {
        if (mEditPoints != null) {
            mFacePoints = mEditPoints;
            mEditPoints = null;
        }
    }

    public void cancelEditResult() {
        mEditPoints = null;
    }

    /**
     * Writes the export to path: the rendered frame as JPEG data.
     */
    public void exportVideo(String path) {
        try {
            OutputStream out = new FileOutputStream(path);
            try {
                renderFrame().compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not export video", e);
        }
    }
}
