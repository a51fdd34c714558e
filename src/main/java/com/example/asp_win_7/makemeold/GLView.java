/*
 * Redraws the model's rendered frame on a loop: a posted Runnable advances the model, invalidates,
 * and reposts itself every 40 ms. onDraw scales the frame to fit the view, centred and keeping its
 * aspect ratio. In edit mode, the inverse of that matrix turns touches into photo pixels.
 * initRenderer starts the loop, and detaching the view stops it.
 */
package com.example.asp_win_7.makemeold;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.asp_win_7.makemeold.blazar.Model;

/**
 * The preview: draws the frame the model's renderer gives, fitted into the view, once a frame,
 * and in edit mode hands touches to the model in photo pixels.
 */
public class GLView extends View {
    private static final String TAG = "GLView";
    /**
     * About 25 frames a second.
     */
    private static final long FRAME_MS = 40;

    private Model mModel;
    private final Matrix mMatrix = new Matrix();

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            mModel.onDrawFrame();
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public GLView(Context context) {
        super(context);
    }

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initRenderer(Model model) {
        mModel = model;
        // Clearing the callback before posting keeps a second initRenderer call from running two
        // frame loops at once.
        removeCallbacks(mFrame);
        if (model != null) {
            post(mFrame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFrame);
        super.onDetachedFromWindow();
    }

    private Bitmap fitFrame() {
        Bitmap frame = mModel.getEngine().getGl2jniLib().renderFrame();
        mMatrix.setRectToRect(new RectF(0, 0, frame.getWidth(), frame.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mModel != null) {
            canvas.drawBitmap(fitFrame(), mMatrix, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mModel == null || !mModel.isEditing()) {
            return false;
        }
        // Recomputes the fit from the current frame and view size, so a touch maps exactly as the
        // frame was drawn. For example, a 1000x500 frame in a 500x500 view scales by 0.5 and sits
        // 125 px down, so a touch at (250, 250) maps to (500, 250).
        fitFrame();
        Matrix toPhoto = new Matrix();
        mMatrix.invert(toPhoto);
        float[] point = {event.getX(), event.getY()};
        toPhoto.mapPoints(point);
        mModel.editTouch(event.getActionMasked(), point[0], point[1]);
        return true;
    }
}
