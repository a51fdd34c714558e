/*
 * Shows a magnifier overlay that copies the region of a snapshotted image around a focus view,
 * draws a reticule at that point and covers it with a frame bitmap. setPreviewImage must first
 * capture the image view into mBitmap. attachTo then places the overlay, records the focus centre
 * and decodes the reticule, and release hides it again. onDraw draws nothing until both the
 * snapshot and a reticule exist.
 */
package com.example.asp_win_7.makemeold.newphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;
import com.wok.makemeold.R;

/**
 * 瞄点灯
 */
public class LoupeView extends FrameLayout{

    private static final String TAG = "LoupeView";
    /**
     * Centre of the focus view in parent coordinates; it is set in attachTo together with
     * mReticule, so onDraw's null check on mReticule also guarantees this is set.
     */
    private Point mPoint;
    /**
     * 瞄点
     */
    private Bitmap mReticule;
    /**
     * 瞄边
     */
    private Bitmap mZoomFrame;
    /**
     * Resource id of the currently decoded mReticule; it starts at 0, so the first attachTo with
     * any other id decodes.
     */
    private int mResId;
    public Bitmap mBitmap;
    public int mLeft = 0;
    public int mTop = 0;

    public LoupeView(Context context) {
        super(context);
        init();
    }

    public LoupeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoupeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);//自定义View必须执行此行代码
        // The frame is decoded once here and later stretched over the whole view in onDraw.
        mZoomFrame = BitmapFactory.decodeResource (getResources(), R.drawable.btn_zoom);
    }

    public void setPreviewImage(final Bitmap bitmap, final ImageView imageView) {
        if(imageView != null) {
            // Posting defers the snapshot until the image view has been laid out and has a
            // measured size.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mTop = 0;
                        // Centres the overlay horizontally against the screen; for example, a
                        // 1200px-wide image on a 1080px screen gives mLeft = 60.
                        mLeft = (imageView.getMeasuredWidth() - getResources().getDisplayMetrics().widthPixels) / 2;
                        // A view not yet measured gives no snapshot, so mBitmap keeps its previous
                        // value, initially null, and onDraw then draws nothing.
                        if (imageView.getMeasuredWidth() > 0 && imageView.getMeasuredHeight() > 0) {
                            mBitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(mBitmap);
                            imageView.draw(canvas);
                        }
                    }catch (Exception e){

                    }
                }
            });
        }
    }

    /**
     * 附着。
     *
     * @param point    焦点
     * @param resource 瞄点
     */
    public void attachTo(View point, int resource) {
        ViewHelper.setX(this,mLeft);
        ViewHelper.setY(this,mTop);
        mPoint = new Point();
        mPoint.x =(int) ViewHelper.getX(point)+point.getWidth()/2;
        mPoint.y = (int)ViewHelper.getY(point)+point.getHeight()/2;
        // Decodes only when the resource changes; the old bitmap is recycled first, so it must no
        // longer be drawn anywhere.
        if (mResId != resource) {
            if (mReticule != null) {
                mReticule.recycle();
            }
            mReticule = BitmapFactory.decodeResource(getResources(), resource);
            mResId = resource;
        }

        setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * 使游离
     */
    public void release() {
        setVisibility(INVISIBLE);
        // Moves the overlay off the top-left by its own size, so it cannot cover the image while
        // hidden.
        ViewHelper.setX(this,-getMeasuredWidth());
        ViewHelper.setY(this,-getMeasuredHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mBitmap == null || mZoomFrame == null || mReticule == null) {
            return;
        }
        int offsetX = 0, offsetY = 0;
        final Rect src = new Rect();
        final Rect dst =
                new Rect(0, 0, super.getMeasuredWidth(), super.getMeasuredHeight());
        if (super.getVisibility() != VISIBLE) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setColor(Color.TRANSPARENT);
            paint.setAntiAlias(true);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawRect(dst, paint);
            return;
        }
        // Takes a view-sized window centred on the focus point, which is drawn at roughly 1:1 into
        // dst.
        src.left = mPoint.x - super.getMeasuredWidth() / 2;
        src.right = mPoint.x + super.getMeasuredWidth() / 2;
        src.top = mPoint.y - super.getMeasuredHeight() / 2;
        src.bottom = mPoint.y + super.getMeasuredHeight() / 2;

        // Clamps the window inside the snapshot and keeps the shift. With a 200px-wide view and
        // point x = 50, src.left = -50 gives offsetX = -50 and a window of 0 to 200.
        if (src.left < 0) {
            offsetX = src.left;
            src.left -= offsetX;
            src.right -= offsetX;
        } else if (src.right > mBitmap.getWidth()) {
            offsetX = src.right - mBitmap.getWidth();
            src.left -= offsetX;
            src.right -= offsetX;
        }
        if (src.top < 0) {
            offsetY = src.top;
            src.top -= offsetY;
            src.bottom -= offsetY;
        } else if (src.bottom > mBitmap.getHeight()) {
            offsetY = src.bottom - mBitmap.getHeight();
            src.top -= offsetY;
            src.bottom -= offsetY;
        }
        canvas.drawBitmap(mBitmap, src, dst, null);
        // Shifting the reticule by the same offset keeps it on the focus point. In the example
        // above, its centre lands at 100 - 50 = 50.
        canvas.drawBitmap(mReticule,
                (dst.width() - mReticule.getWidth()) / 2 + offsetX,
                (dst.height() - mReticule.getHeight()) / 2 + offsetY, null);
        // Drawn last so the frame sits on top of both the image and the reticule.
        canvas.drawBitmap(mZoomFrame, null, dst, null);
    }
}
