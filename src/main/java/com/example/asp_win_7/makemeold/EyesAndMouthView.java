package com.example.asp_win_7.makemeold;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.asp_win_7.makemeold.newphoto.LoupeView;
import com.wok.makemeold.R;

/**
 * Lies over the preview image (same position and size). Holds three markers, left eye, right eye
 * and mouth, that are dragged by touch while the LoupeView magnifies the marked spot.
 */
public class EyesAndMouthView extends FrameLayout {
    private static final String TAG = "EyesAndMouthView";
    private static final int MARKER_DP = 36;
    private static final int LOUPE_DP = 110;
    /** Default marks as fractions of the shown photo: left eye, right eye, mouth. */
    private static final float[][] DEFAULTS = {{0.35f, 0.4f}, {0.65f, 0.4f}, {0.5f, 0.7f}};

    private ImageView[] mMarkers = new ImageView[3];
    private LoupeView mLoupeView;
    /** Where the photo shows in this view; markers stay inside it. Null until setPreviewImage. */
    private RectF mImageRect;
    private View mDragged;
    private float mDragDx, mDragDy;

    public EyesAndMouthView(Context context) {
        super(context);
        init();
    }

    public EyesAndMouthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EyesAndMouthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        int markerSize = (int) (MARKER_DP * density);
        int[] art = {R.drawable.marker_left_eye, R.drawable.marker_right_eye, R.drawable.marker_mouth};
        for (int i = 0; i < 3; i++) {
            mMarkers[i] = new ImageView(getContext());
            mMarkers[i].setImageResource(art[i]);
            mMarkers[i].setVisibility(INVISIBLE);
            addView(mMarkers[i], new LayoutParams(markerSize, markerSize));
        }
        mLoupeView = new LoupeView(getContext());
        mLoupeView.setVisibility(INVISIBLE);
        int loupeSize = (int) (LOUPE_DP * density);
        addView(mLoupeView, new LayoutParams(loupeSize, loupeSize));
    }

    /**
     * Gives the loupe the photo and, once the image view is laid out, puts the markers on their
     * default places over the shown photo.
     */
    public void setPreviewImage(final Bitmap bitmap, final ImageView imageView) {
        mLoupeView.setPreviewImage(bitmap, imageView);
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // The image matrix maps the drawable's bounds (the bitmap at screen density).
                RectF rect = new RectF(imageView.getDrawable().getBounds());
                imageView.getImageMatrix().mapRect(rect);
                rect.offset(imageView.getLeft() + imageView.getPaddingLeft() - getLeft(),
                        imageView.getTop() + imageView.getPaddingTop() - getTop());
                mImageRect = rect;
                for (int i = 0; i < 3; i++) {
                    moveMarker(mMarkers[i], rect.left + rect.width() * DEFAULTS[i][0],
                            rect.top + rect.height() * DEFAULTS[i][1]);
                    mMarkers[i].setVisibility(VISIBLE);
                }
            }
        });
    }

    /** Centres the marker on (x, y), kept inside the shown photo. */
    private void moveMarker(View marker, float x, float y) {
        if (mImageRect != null) {
            x = Math.max(mImageRect.left, Math.min(mImageRect.right, x));
            y = Math.max(mImageRect.top, Math.min(mImageRect.bottom, y));
        }
        marker.setX(x - marker.getLayoutParams().width / 2f);
        marker.setY(y - marker.getLayoutParams().height / 2f);
    }

    /** Marker centres in this view's coordinates: left eye, right eye, mouth. */
    public PointF[] getPoints() {
        PointF[] points = new PointF[3];
        for (int i = 0; i < 3; i++) {
            points[i] = new PointF(mMarkers[i].getX() + mMarkers[i].getLayoutParams().width / 2f,
                    mMarkers[i].getY() + mMarkers[i].getLayoutParams().height / 2f);
        }
        return points;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragged = null;
                // The last marker drawn is on top, so it is hit first.
                for (int i = 2; i >= 0; i--) {
                    View m = mMarkers[i];
                    if (m.getVisibility() == VISIBLE && x >= m.getX() && x <= m.getX() + m.getWidth()
                            && y >= m.getY() && y <= m.getY() + m.getHeight()) {
                        mDragged = m;
                        mDragDx = m.getX() + m.getWidth() / 2f - x;
                        mDragDy = m.getY() + m.getHeight() / 2f - y;
                        attachLoupe();
                        return true;
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mDragged == null) {
                    return false;
                }
                moveMarker(mDragged, x + mDragDx, y + mDragDy);
                attachLoupe();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragged == null) {
                    return false;
                }
                mDragged = null;
                mLoupeView.release();
                return true;
            default:
                return mDragged != null;
        }
    }

    /** Shows the loupe at the top corner away from the marker, so it does not hide the spot. */
    private void attachLoupe() {
        boolean left = mDragged.getX() + mDragged.getWidth() / 2f < getWidth() / 2f;
        mLoupeView.mLeft = left ? getWidth() - mLoupeView.getLayoutParams().width : 0;
        mLoupeView.mTop = 0;
        mLoupeView.attachTo(mDragged, R.drawable.reticule);
    }
}
