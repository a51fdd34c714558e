/*
 * Runs the new-photo flow inside one activity. onCreate picks one of three starts: a saved folder
 * in the extra goes straight to the effects, the capture flags open the camera writing into a
 * cache file, and otherwise the gallery picker opens. onActivityResult decodes the result into an
 * upright bitmap whose longest side is at most MAX_SIZE, stores it as the working image and shows
 * EyesAndMouthFragment; a cancel or a failed decode finishes the activity. The fragments read the
 * bitmap, marks and gender back through the getters. Back closes an open offer first, then lets
 * EffectsFragment step back.
 */
package com.example.asp_win_7.makemeold.newphoto;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.example.asp_win_7.makemeold.ALAppController;
import com.example.asp_win_7.makemeold.GLView;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.model.PrefrenceADS;
import com.wok.makemeold.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a photo (gallery or camera), lets the user mark eyes and mouth, then shows the effects.
 * With the extra "load_image" (a saved photo's folder) it goes straight to the effects.
 */
public class NewPhotoActivity extends AppCompatActivity {
    private static final String TAG = "NewPhotoActivity";
    static final int REQUEST_GALLERY = 1;
    static final int REQUEST_CAMERA = 2;
    /** Longest side of the working photo; larger photos are scaled down. */
    static final int MAX_SIZE = 1024;
    static final String CAPTURE_FILE = "capture.jpg";

    /** Read and replaced by EffectsFragment; set before any fragment is made. */
    public static PrefrenceADS preference;

    GLView mGlView;
    private Bitmap mCurrentBitmap;
    private PointF[] mFaceVectors;
    private boolean mIsMale = true;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preference = new PrefrenceADS(this);
        setContentView(R.layout.activity_new_photo);
        mGlView = findViewById(R.id.gl_view);

        // On this path no bitmap or marks are set here, so getCurrentBitmap and
        // getCurrentFaceVectors return null.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("load_image")) {
            showEffectsFragment();
        } else if (!ALAppController.shouldLaunchPhotoGallery && ALAppController.isImageCaptured) {
            File file = getCaptureFile();
            // Any earlier capture is removed, so only a file written by this shot can be decoded
            // afterward.
            file.delete();
            // The authority must match the FileProvider the app declares; the flags below let the
            // camera app write through the uri.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    File getCaptureFile() {
        return new File(getExternalCacheDir(), CAPTURE_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other request codes pass through untouched.
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        // A cancelled pick or shot ends the activity.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        Bitmap bitmap = null;
        try {
            if (requestCode == REQUEST_GALLERY) {
                // No EXIF is read for gallery images; 0 matches none of the rotation cases, so no
                // rotation is applied.
                bitmap = decode(data == null ? null : data.getData(), 0);
            } else {
                File file = getCaptureFile();
                // When the tag is missing the value is ORIENTATION_NORMAL, which also means no
                // rotation.
                int orientation = new ExifInterface(file.getAbsolutePath())
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                bitmap = decode(Uri.fromFile(file), orientation);
            }
        } catch (IOException e) {
            // A read or decode failure leaves bitmap null, which finishes the activity below.
            Log.e(TAG, "onActivityResult: " + e);
        }
        if (bitmap == null) {
            finish();
            return;
        }
        mCurrentBitmap = bitmap;
        // Saved before the fragment shows; setWorkingImage empties the working folder first.
        DataManager.setWorkingImage(bitmap);
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new EyesAndMouthFragment(), "EyesAndMouthFragment")
                .commit();
    }

    /**
     * Decodes the photo behind uri, sampled and scaled so its longest side is at most MAX_SIZE,
     * and turned upright by the EXIF orientation. Returns null when it is not an image.
     */
    Bitmap decode(Uri uri, int orientation) throws IOException {
        if (uri == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills in outWidth and outHeight without allocating pixels; the
        // first pass uses up the stream, so it is opened again for the real decode.
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int size = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while the sampled side stays at least MAX_SIZE. For a 4000x3000
        // photo, 4000/2 = 2000 ≥ 1024 gives 2, and 4000/4 = 1000 stops the loop, so the decode is
        // about 2000x1500. When the bounds pass fails, size is negative and the sample size stays
        // 1.
        while (size / (options.inSampleSize * 2) >= MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        // A stream that is not an image decodes to null here.
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // For the 2000x1500 case, scale is 1024/2000 = 0.512, giving 1024x768; min with 1 keeps an
        // 800x600 photo at its size instead of enlarging it.
        float scale = Math.min(1f, (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.postScale(scale, scale);
        // The rotation comes after the scale; 90 and 270 swap width and height, and other
        // orientation values get no rotation.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        // An identity matrix means scale 1 and no rotation, so the decoded bitmap is returned
        // without a copy.
        if (!matrix.isIdentity()) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /** Called by EyesAndMouthFragment's next: keeps the marks and gender, then shows the effects. */
    public void showEffects(PointF[] faceVectors, boolean isMale) {
        mFaceVectors = faceVectors;
        mIsMale = isMale;
        showEffectsFragment();
    }

    private void showEffectsFragment() {
        mGlView.setVisibility(View.VISIBLE);
        // replace removes EyesAndMouthFragment, and no back stack entry is added, so Back does not
        // return to it through the fragment manager.
        EffectsFragment fragment = new EffectsFragment();
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, EffectsFragment.TAG)
                .commit();
    }

    public Bitmap getCurrentBitmap() {
        return mCurrentBitmap;
    }

    /** Left eye, right eye and mouth, in getCurrentBitmap()'s pixel coordinates. */
    public PointF[] getCurrentFaceVectors() {
        return mFaceVectors;
    }

    public boolean isMale() {
        return mIsMale;
    }

    /** Makes (once) the hidden bar over the content that Model shows and hides. */
    public void createProgressBar() {
        // Repeated calls reuse the first bar instead of adding another view.
        if (mProgressBar != null) {
            return;
        }
        mProgressBar = new ProgressBar(this);
        mProgressBar.setVisibility(View.GONE);
        FrameLayout content = findViewById(android.R.id.content);
        // Added last to the content frame, so it sits centered above the fragments' views.
        content.addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    @Override
    public void onBackPressed() {
        // An open offer is closed first, as its "no" button would.
        Fragment offer = getFragmentManager().findFragmentByTag("ProductInterstitialFragment");
        if (offer != null) {
            getFragmentManager().beginTransaction().remove(offer).commit();
            return;
        }
        EffectsFragment effectsFragment = (EffectsFragment) getFragmentManager().findFragmentByTag(EffectsFragment.TAG);
        // Only while the effects screen is showing; otherwise Back uses the default handling.
        if (effectsFragment != null && effectsFragment.isVisible()) {
            effectsFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
