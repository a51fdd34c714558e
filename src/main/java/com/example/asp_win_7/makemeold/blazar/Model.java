package com.example.asp_win_7.makemeold.blazar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.asp_win_7.makemeold.IAB.BillingStore;
import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.effectpicker.EffectsHorizontalScrollView;
import com.example.asp_win_7.makemeold.model.Effect;
import com.example.asp_win_7.makemeold.model.FreeEffectException;
import com.example.asp_win_7.makemeold.newphoto.NewPhotoActivity;
import com.example.asp_win_7.makemeold.newphoto.ProductInterstitialFragment;
import com.wok.makemeold.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

import ly.appt.SoundEffects;
import ly.appt.oldify.OldifyEffectFactory;

/**
 * The photo on the effects screen: its effect, its renderer (getEngine) and the screen's strips and
 * controls, which it finds in the activity. The subclass named by R.string.model_implementation
 * saves the chosen effect into the working folder (didChangeEffect).
 */
public abstract class Model {
    private static final String TAG = "Model";
    /**
     * Mode of the Edit effect: it opens the face edit instead of being applied.
     */
    private static final int EDIT_MODE = 200;
    /**
     * How far, in photo pixels, the face points must move in all for an edit to count.
     */
    private static final float EDIT_ENOUGH = 4f;
    private static final int SOUND_PLAYER = 1;
    private static final int[] STRIPS = {R.id.effects_horizontal_scroll_view, R.id.effect_scroll_view,
            R.id.video_scroll_view, R.id.detail_horizontal_scroll_view};

    /**
     * Set by the effects screen when an applied edit of a saved photo went into its folder.
     */
    public boolean didEdit;
    /**
     * Set by the effects screen after an applied edit; the next frame leaves edit mode.
     */
    public boolean shouldExitEditMode;
    public boolean shouldLaunchShareMenu;
    public boolean mSaveImageToGallery;
    public String currentJpegName;
    public volatile boolean isSavingVideo;
    public String currentVideoName;

    private Activity mActivity;
    private File mWorkingFolder;
    private Effect mEffect;
    private Engine mEngine;
    private int mShownStrip = R.id.effects_horizontal_scroll_view;
    private boolean mEditMode;
    private int mEditPoint = -1;
    private Bitmap mSnapshot;
    private volatile boolean mSnapshotTaken;

    /**
     * A new photo, with the face points and gender the user gave.
     */
    protected Model(Activity activity, String workingImagePath, Bitmap bitmap, PointF[] faceVectors, Effect effect,
                    boolean isMale) {
        init(activity, workingImagePath, bitmap, faceVectors, effect, isMale);
    }

    /**
     * A saved photo: the photo, its face points and gender are read from the working folder.
     */
    protected Model(Activity activity, String workingImagePath, Effect effect) {
        PointF[] points = new PointF[0];
        boolean isMale = false;
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(
                    new File(new File(workingImagePath).getParentFile(), DataManager.FEATURES_FILE)));
            try {
                isMale = in.readBoolean();
                PointF[] read = new PointF[in.readInt()];
                for (int i = 0; i < read.length; i++) {
                    read[i] = new PointF(in.readFloat(), in.readFloat());
                }
                points = read;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not read the feature points", e);
        }
        init(activity, workingImagePath, BitmapFactory.decodeFile(workingImagePath), points, effect, isMale);
    }

    private void init(Activity activity, String workingImagePath, Bitmap bitmap, PointF[] faceVectors, Effect effect,
                      boolean isMale) {
        mActivity = activity;
        mWorkingFolder = new File(workingImagePath).getParentFile();
        mEffect = effect;
        mEngine = new Engine(bitmap, faceVectors, isMale);
        if (effect != null) {
            mEngine.getGl2jniLib().setEffectMode(effect.getEffectMode(false));
        }
    }

    /**
     * Saves the chosen effect into the working folder, so saving the photo carries it.
     */
    public abstract void didChangeEffect();

    protected File getWorkingFile(String name) {
        return new File(mWorkingFolder, name);
    }

    public Engine getEngine() {
        return mEngine;
    }

    public Effect getEffect() {
        return mEffect;
    }

    public static boolean isOwned(Effect effect) {
        return effect.isFree() || BillingStore.isPurchased(((PurchasableEffect) effect).getSKU());
    }

    /**
     * A tapped effect: Edit opens the face edit, a paid effect not bought shows its offer, any
     * other is applied.
     */
    public void setEffect(Effect effect) {
        if (effect.getEffectMode(false) == EDIT_MODE) {
            enterEditMode(effect);
        } else if (!isOwned(effect)) {
            mActivity.getFragmentManager().beginTransaction().add(android.R.id.content,
                    ProductInterstitialFragment.newInstance(effect), "ProductInterstitialFragment").commit();
        } else {
            applyEffect(effect);
        }
    }

    private void applyEffect(Effect effect) {
        mEffect = effect;
        showInPreview(effect, false);
        int sound = getSound(effect.getEffectMode(false));
        if (sound != 0) {
            SoundEffects.playSound(mActivity, sound, SOUND_PLAYER, false);
        }
        setSelectedEffect();
        didChangeEffect();
    }

    private static int getSound(int mode) {
        switch (mode) {
            case 705:
                return R.raw.burp;
            case 706:
                return R.raw.sigh;
            case 707:
                return R.raw.yawn;
            case 708:
                return R.raw.fart;
            case 709:
                return R.raw.cough;
            case 710:
                return R.raw.clearthroat;
            case 741:
                return R.raw.sneeze;
            default:
                return 0;
        }
    }

    /**
     * Shows effect in the preview: the renderer's mode and the effect's title, with the lock over
     * a demo of an effect not bought.
     */
    private void showInPreview(Effect effect, boolean demo) {
        mEngine.getGl2jniLib().setEffectMode(effect.getEffectMode(demo));
        View preview = mActivity.findViewById(R.id.effect_layout);
        ((TextView) preview.findViewById(R.id.effect_text)).setText(effect.getTitle());
        preview.findViewById(R.id.lockimage).setVisibility(demo ? View.VISIBLE : View.GONE);
    }

    public void showEffectDemo(Effect effect) {
        showInPreview(effect, true);
    }

    /**
     * Buys a paid effect through the store and applies it once owned; otherwise the demo gives way
     * to the chosen effect again and the paid one stays locked.
     */
    public void unlockEffect(Effect effect) throws FreeEffectException {
        if (effect.isFree()) {
            throw new FreeEffectException();
        }
        if (BillingStore.purchase(mActivity, ((PurchasableEffect) effect).getSKU())) {
            applyEffect(effect);
            updateEffectsHorizontalScrollView();
        } else if (mEffect != null) {
            showInPreview(mEffect, false);
        }
    }

    private EffectsHorizontalScrollView getStrip(int id) {
        return mActivity.findViewById(id);
    }

    /**
     * Refreshes the locks of every strip.
     */
    public void updateEffectsHorizontalScrollView() throws FreeEffectException {
        for (int id : STRIPS) {
            getStrip(id).update();
        }
    }

    /**
     * Shows the model's effect selected in every strip.
     */
    public void setSelectedEffect() {
        for (int id : STRIPS) {
            getStrip(id).setSelectedEffect(mEffect);
        }
    }

    private void showStrip(int id) {
        mShownStrip = id;
        for (int strip : STRIPS) {
            getStrip(strip).setVisibility(strip == id ? View.VISIBLE : View.GONE);
        }
        setSelectedEffect();
    }

    public void effectRadioButtonTapped() {
        showStrip(R.id.effects_horizontal_scroll_view);
    }

    public void crossEffectRadioButtonTapped() {
        getStrip(R.id.effect_scroll_view).addEffects(OldifyEffectFactory.getCrossEffects());
        showStrip(R.id.effect_scroll_view);
    }

    public void videoEffectRadioButtonTapped() {
        getStrip(R.id.video_scroll_view).addEffects(OldifyEffectFactory.getVideoEffects());
        showStrip(R.id.video_scroll_view);
    }

    /**
     * Hides the detail strip and shows the strip of the chosen tab again.
     */
    public void closeDetailView() {
        showStrip(mShownStrip);
    }

    /**
     * The screen's view exists: the preview shows the effect's title, and the share menu opens when
     * asked for.
     */
    public void onViewCreated() {
        if (mEffect != null) {
            showInPreview(mEffect, false);
        }
        if (shouldLaunchShareMenu) {
            mActivity.findViewById(R.id.shareButton).performClick();
        }
    }

    /**
     * Leaving the screen: the effect's sound and the renderer's animation stop.
     */
    public void prepareToGoBackToScrollView() {
        SoundEffects.stopSound(SOUND_PLAYER);
        mEngine.getGl2jniLib().stopWolfifyFullMoon();
    }

    /**
     * One frame of the preview (GLView calls it): an applied edit leaves edit mode here.
     */
    public void onDrawFrame() {
        if (shouldExitEditMode) {
            shouldExitEditMode = false;
            exitEditMode();
            // The saved photo's folder already holds the new face points; its thumbnail follows them.
            if (didEdit) {
                didEdit = false;
                writeJpeg(mEngine.getGl2jniLib().renderFrame(),
                        new File(mActivity.getIntent().getStringExtra("load_image"), DataManager.SNAPSHOT_FILE));
            }
        }
    }

    private void enterEditMode(Effect edit) {
        mEditMode = true;
        mEngine.getGl2jniLib().startEdit();
        mActivity.findViewById(R.id.edit_control_view).setVisibility(View.VISIBLE);
        getStrip(mShownStrip).setSelectedEffect(edit);
    }

    public boolean isEditing() {
        return mEditMode;
    }

    public void exitEditMode() {
        mEditMode = false;
        mActivity.findViewById(R.id.edit_control_view).setVisibility(View.GONE);
        setSelectedEffect();
    }

    /**
     * A touch on the preview in edit mode, in photo pixels: drags the face point nearest to where
     * it went down.
     */
    public void editTouch(int action, float x, float y) {
        PointF[] points = mEngine.getGl2jniLib().getEditPoints();
        if (action == MotionEvent.ACTION_DOWN) {
            mEditPoint = -1;
            float nearest = Float.MAX_VALUE;
            for (int i = 0; i < points.length; i++) {
                float distance = PointF.length(points[i].x - x, points[i].y - y);
                if (distance < nearest) {
                    nearest = distance;
                    mEditPoint = i;
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE && mEditPoint >= 0) {
            mEngine.getGl2jniLib().moveEditPoint(mEditPoint, x, y);
        }
    }

    public boolean didEditEnough() {
        PointF[] before = mEngine.getGl2jniLib().getFacePoints();
        PointF[] after = mEngine.getGl2jniLib().getEditPoints();
        if (after == null) {
            return false;
        }
        float moved = 0;
        for (int i = 0; i < after.length; i++) {
            moved += PointF.length(after[i].x - before[i].x, after[i].y - before[i].y);
        }
        return moved >= EDIT_ENOUGH;
    }

    /**
     * Writes the gender and the face points (those of the pending edit, if any) into the working
     * folder.
     */
    public void saveFeaturePoints() {
        PointF[] points = mEngine.getGl2jniLib().getEditPoints();
        if (points == null) {
            points = mEngine.getGl2jniLib().getFacePoints();
        }
        try {
            DataOutputStream out = new DataOutputStream(new FileOutputStream(getWorkingFile(DataManager.FEATURES_FILE)));
            try {
                out.writeBoolean(mEngine.getGl2jniLib().isMale());
                out.writeInt(points.length);
                for (PointF point : points) {
                    out.writeFloat(point.x);
                    out.writeFloat(point.y);
                }
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not save the feature points", e);
        }
    }

    public void showProgressBar() {
        ((NewPhotoActivity) mActivity).getProgressBar().setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        ((NewPhotoActivity) mActivity).getProgressBar().setVisibility(View.GONE);
    }

    /**
     * Renders the result and writes it into the working folder, the saved photo's thumbnail.
     */
    public void takeSnapshot() {
        mSnapshot = mEngine.getGl2jniLib().renderFrame();
        writeJpeg(mSnapshot, getWorkingFile(DataManager.SNAPSHOT_FILE));
        mSnapshotTaken = true;
    }

    public void takeSnapshotForShare() {
        mSnapshot = mEngine.getGl2jniLib().renderFrame();
        mSnapshotTaken = true;
    }

    public boolean hasTakenSnapshot() {
        return mSnapshotTaken;
    }

    public void resetSnapshot() {
        mSnapshotTaken = false;
        mSnapshot = null;
    }

    /**
     * Writes the snapshot as a JPEG under the export folder's Image/.
     */
    public void saveImageToGallery() {
        File folder = new File(DataManager.getExportPath(), "Image");
        folder.mkdirs();
        currentJpegName = System.currentTimeMillis() + ".jpg";
        mSaveImageToGallery = writeJpeg(mSnapshot, new File(folder, currentJpegName));
    }

    /**
     * Exports the video under the export folder's Video/ on a worker thread; isSavingVideo stays
     * true until the file is written.
     */
    public void saveVideo() {
        File folder = new File(DataManager.getExportPath(), "Video");
        folder.mkdirs();
        currentVideoName = System.currentTimeMillis() + ".mp4";
        final File file = new File(folder, currentVideoName);
        isSavingVideo = true;
        new Thread() {
            @Override
            public void run() {
                mEngine.getGl2jniLib().exportVideo(file.getPath());
                isSavingVideo = false;
            }
        }.start();
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not write " + file, e);
            return false;
        }
    }

    /**
     * The cross effects combined with the chosen effect; OldifyEffectFile keeps it beside the
     * effect. A cross effect of this app is chosen like any other effect, so it holds nothing yet.
     */
    public static class CrossEffects implements Serializable {
    }
}
