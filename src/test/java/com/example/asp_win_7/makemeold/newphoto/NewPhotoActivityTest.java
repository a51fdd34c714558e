/*
 * Checks how NewPhotoActivity takes in a photo and hands marked face points on. A gallery pick and
 * a camera capture must both end in EyesAndMouthFragment, with the photo shown and written to the
 * working image path. A cancelled pick must finish the activity, and marks on a downscaled photo
 * must come back in its pixels. start sets the two ALAppController flags that choose pick or
 * capture and returns the request intent, which the test answers with receiveResult.
 */
package com.example.asp_win_7.makemeold.newphoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.example.asp_win_7.makemeold.ALAppController;
import com.example.asp_win_7.makemeold.EyesAndMouthView;
import com.example.asp_win_7.makemeold.FileProviderReset;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.datamanager.StorageHelper;
import com.wok.makemeold.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class NewPhotoActivityTest {
    NewPhotoActivity activity;

    @Before
    public void setUp() throws Exception {
        FileProviderReset.reset();
        DataManager.initialize(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200 && !StorageHelper.getFinishedCopying(); i++) {
            idle();
            Thread.sleep(10);
        }
    }

    static void idle() {
        // Runs only the tasks due now, unlike EffectsFragmentTest's 50 ms idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] jpeg(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    Intent start(boolean gallery) {
        ALAppController.shouldLaunchPhotoGallery = gallery;
        // The two flags are set opposite each other: gallery means a pick, otherwise a capture.
        ALAppController.isImageCaptured = !gallery;
        activity = Robolectric.buildActivity(NewPhotoActivity.class).setup().get();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Picks a w x h JPEG from the gallery; returns the shown EyesAndMouthFragment. */
    EyesAndMouthFragment pick(int w, int h) {
        Intent pick = start(true);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        final byte[] bytes = jpeg(w, h);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, new Supplier<InputStream>() {
            public InputStream get() {
                return new ByteArrayInputStream(bytes);
            }
        });
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        return shown();
    }

    EyesAndMouthFragment shown() {
        // Five rounds let chained posts run through until the fragment is added and the working
        // image is written.
        for (int i = 0; i < 5; i++) {
            idle();
        }
        EyesAndMouthFragment f = (EyesAndMouthFragment) activity.getFragmentManager().findFragmentByTag("EyesAndMouthFragment");
        assertNotNull(f);
        assertTrue(new File(DataManager.getWorkingImagePath()).isFile());
        return f;
    }

    static void assertPhoto(EyesAndMouthFragment f, int w, int h) {
        Bitmap bitmap = ((NewPhotoActivity) f.getActivity()).getCurrentBitmap();
        // The preview must show the very bitmap the activity holds, not a copy, and the saved
        // working image must have the same width, decoded only for its bounds.
        assertSame(bitmap, ((BitmapDrawable) f.previewImageView.getDrawable()).getBitmap());
        assertEquals(w, bitmap.getWidth());
        assertEquals(h, bitmap.getHeight());
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(DataManager.getWorkingImagePath(), o);
        assertEquals(w, o.outWidth);
    }

    @Test
    public void galleryPickShowsPhoto() {
        assertPhoto(pick(200, 300), 200, 300);
    }

    @Test
    public void cameraCaptureShowsPhoto() throws Exception {
        Intent capture = start(false);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        assertEquals("com.wok.makemeold.fileprovider", out.getAuthority());
        // The provider's "external" path is the external storage root.
        File file = new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external".length()));
        OutputStream os = new FileOutputStream(file);
        os.write(jpeg(240, 180));
        os.close();
        // Capture returns no data intent, because the photo was written to the EXTRA_OUTPUT URI.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertPhoto(shown(), 240, 180);
    }

    @Test
    public void cancelledPickFinishes() {
        Intent pick = start(true);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    static void touch(View v, int action, PointF p) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, p.x, p.y, 0));
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    /** A large photo is scaled down; the marks must come out in its pixels. */
    @Test
    public void markingAndNextGivesPointsInPhotoPixels() {
        EyesAndMouthFragment f = pick(2000, 1000);
        Bitmap bitmap = activity.getCurrentBitmap();
        // A 2000 x 1000 pick is scaled so that its width is NewPhotoActivity.MAX_SIZE.
        assertEquals(NewPhotoActivity.MAX_SIZE, bitmap.getWidth());
        EyesAndMouthView touchView = f.mEyesAndMouthTouchView;
        // Child 3 of the touch view is the loupe, which shows during a drag and hides again on
        // release.
        View loupe = touchView.getChildAt(3);
        PointF from = touchView.getPoints()[0];
        // Moves the first mark 40 view pixels left and 30 down.
        PointF to = new PointF(from.x - 40, from.y + 30);
        touch(touchView, MotionEvent.ACTION_DOWN, from);
        touch(touchView, MotionEvent.ACTION_MOVE, to);
        assertEquals(View.VISIBLE, loupe.getVisibility());
        touch(touchView, MotionEvent.ACTION_UP, to);
        assertEquals(View.INVISIBLE, loupe.getVisibility());

        View root = f.getView();
        // The she-wolf and he-wolf buttons are exclusive; picking she-wolf is what makes isMale
        // false after Next.
        click(root.findViewById(R.id.btn_she_wolf));
        assertTrue(root.findViewById(R.id.btn_she_wolf).isSelected());
        assertFalse(root.findViewById(R.id.btn_he_wolf).isSelected());
        // Clicking button 3 and then button 2 leaves only the last clicked one selected.
        click(f.selectionImageButton3);
        click(f.selectionImageButton2);
        assertTrue(f.selectionImageButton2.isSelected());
        assertFalse(f.selectionImageButton3.isSelected());

        // fitCenter: the photo fills the preview's width, centred vertically.
        View preview = f.previewImageView;
        // Under fitCenter the scale is preview width over bitmap width, and top is the blank band
        // above the photo. For example, a 480 x 800 preview over a 960 x 480 bitmap gives scale
        // 0.5 and top 280, so a touch at (240, 400) is photo point (480, 240).
        float scale = (float) preview.getWidth() / bitmap.getWidth();
        float top = (preview.getHeight() - bitmap.getHeight() * scale) / 2;
        root.findViewById(R.id.btn_next).performClick();
        // The progress bar shows immediately on Next, before the looper has run any of the work.
        assertEquals(View.VISIBLE, f.pb_process.getVisibility());
        idle();
        // Two idles let the processing and the fragment change both run.
        idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag(EffectsFragment.TAG));
        assertFalse(activity.isMale());
        PointF eye = activity.getCurrentFaceVectors()[0];
        // Undoes the view scale and the vertical offset, with 1 pixel of tolerance.
        assertEquals(to.x / scale, eye.x, 1);
        assertEquals((to.y - top) / scale, eye.y, 1);
        // Back on the effects screen goes through EffectsFragment.goBack (it finishes with OK).
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
