package com.example.asp_win_7.makemeold.newphoto;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.asp_win_7.makemeold.EyesAndMouthView;
import com.wok.makemeold.R;

/**
 * Shows the new photo so the user can place both eyes and the mouth, pick a skin tone and a
 * gender; next hands the marks (in the photo's pixels) to NewPhotoActivity. Bound by the
 * checked-in EyesAndMouthFragment_ViewBinding.
 */
public class EyesAndMouthFragment extends Fragment {
    private static final String TAG = "EyesAndMouthFragment";

    EyesAndMouthView mEyesAndMouthTouchView;
    ImageView previewImageView;
    TextView selectionBottomTextView;
    ImageButton selectionImageButton0;
    ImageButton selectionImageButton1;
    ImageButton selectionImageButton2;
    ImageButton selectionImageButton3;
    ImageButton selectionImageButton4;
    ImageButton selectionImageButton5;
    TextView selectionTitleTextView;
    FrameLayout selectionView;
    ImageView iv_true;
    ProgressBar pb_process;

    private Unbinder mUnbinder;
    boolean mIsMale = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_eyes_and_mouth, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        Bitmap bitmap = ((NewPhotoActivity) getActivity()).getCurrentBitmap();
        previewImageView.setImageBitmap(bitmap);
        mEyesAndMouthTouchView.setPreviewImage(bitmap, previewImageView);
        v.findViewById(R.id.btn_he_wolf).setSelected(mIsMale);
        v.findViewById(R.id.btn_she_wolf).setSelected(!mIsMale);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    void onSkinTone0Click() {
        selectSkinTone(0);
    }

    void onSkinTone1Click() {
        selectSkinTone(1);
    }

    void onSkinTone2Click() {
        selectSkinTone(2);
    }

    void onSkinTone3Click() {
        selectSkinTone(3);
    }

    void onSkinTone4Click() {
        selectSkinTone(4);
    }

    void onSkinTone5Click() {
        selectSkinTone(5);
    }

    /** Marks the chosen tone button selected (and puts the tick on it), the others not. */
    private void selectSkinTone(int index) {
        ImageButton[] buttons = {selectionImageButton0, selectionImageButton1, selectionImageButton2,
                selectionImageButton3, selectionImageButton4, selectionImageButton5};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setSelected(i == index);
        }
        // The tick sits on the chosen button's top right corner, in selectionView's coordinates.
        float x = buttons[index].getWidth() - iv_true.getWidth();
        float y = 0;
        for (View view = buttons[index]; view != selectionView; view = (View) view.getParent()) {
            x += view.getLeft();
            y += view.getTop();
        }
        iv_true.setX(x);
        iv_true.setY(y);
        iv_true.setVisibility(View.VISIBLE);
    }

    void onHeWolfClick() {
        setMale(true);
    }

    void onSheWolfClick() {
        setMale(false);
    }

    private void setMale(boolean isMale) {
        mIsMale = isMale;
        getView().findViewById(R.id.btn_he_wolf).setSelected(isMale);
        getView().findViewById(R.id.btn_she_wolf).setSelected(!isMale);
    }

    void backClicked() {
        getActivity().finish();
    }

    /** Shows pb_process, then (on the next loop) hands the marks in photo pixels on. */
    void onNextClick() {
        if (pb_process.getVisibility() == View.VISIBLE) {
            return;
        }
        pb_process.setVisibility(View.VISIBLE);
        final PointF[] points = toBitmapPoints(mEyesAndMouthTouchView.getPoints());
        final boolean isMale = mIsMale;
        pb_process.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    ((NewPhotoActivity) getActivity()).showEffects(points, isMale);
                }
            }
        });
    }

    /**
     * Maps points of the touch view to the photo's pixels: to the preview's content box, then
     * through the inverse of its image matrix.
     */
    PointF[] toBitmapPoints(PointF[] viewPoints) {
        Matrix inverse = new Matrix();
        previewImageView.getImageMatrix().invert(inverse);
        float dx = mEyesAndMouthTouchView.getLeft() - previewImageView.getLeft() - previewImageView.getPaddingLeft();
        float dy = mEyesAndMouthTouchView.getTop() - previewImageView.getTop() - previewImageView.getPaddingTop();
        PointF[] result = new PointF[viewPoints.length];
        for (int i = 0; i < viewPoints.length; i++) {
            float[] p = {viewPoints[i].x + dx, viewPoints[i].y + dy};
            inverse.mapPoints(p);
            result[i] = new PointF(p[0], p[1]);
        }
        return result;
    }
}
