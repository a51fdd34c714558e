/*
 * Drives NewPhotoActivity under Robolectric to check the effects screen. It covers strip contents
 * and tabs, free, gated and paid effects, face-point editing, saving, deleting, back handling,
 * reopening, recreation and sharing. A test gets its photo in one of two ways. savedFolder saves a
 * blank bitmap through DataManager, which open then loads via the load_image extra; openNewPhoto
 * simulates a gallery pick and hands the activity three face points. Both paths end in shown(),
 * which runs the main looper and looks the fragment up again. The click and tap helpers idle after
 * each action so that fragments, dialogs and files exist before the assertions run, and the wait
 * helpers poll with real sleeps for work that one idle does not finish.
 */
package com.example.asp_win_7.makemeold.newphoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.asp_win_7.makemeold.ALAppController;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.datamanager.StorageHelper;
import com.example.asp_win_7.makemeold.effectpicker.EffectView;
import com.example.asp_win_7.makemeold.effectpicker.EffectsHorizontalScrollView;
import com.example.asp_win_7.makemeold.home.ShareActivity;
import com.example.asp_win_7.makemeold.model.AppEffectFactory;
import com.example.asp_win_7.makemeold.model.Constant;
import com.example.asp_win_7.makemeold.model.Effect;
import com.example.asp_win_7.makemeold.model.PrefrenceADS;
import com.example.asp_win_7.makemeold.oldify.effects.Beard;
import com.example.asp_win_7.makemeold.oldify.effects.Edit;
import com.example.asp_win_7.makemeold.oldify.effects.VideoYawn;
import com.example.asp_win_7.makemeold.oldify.effects.Year20;
import com.example.asp_win_7.makemeold.oldify.effects.Year200;
import com.example.asp_win_7.makemeold.oldify.effects.Year60;
import com.example.asp_win_7.makemeold.oldify.effects.Year80;
import com.wok.makemeold.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.time.Duration;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class EffectsFragmentTest {
    /**
     * Holds the controller from the last open or openNewPhoto so that a test can recreate the
     * activity; each open overwrites it together with activity and fragment.
     */
    ActivityController<NewPhotoActivity> controller;
    NewPhotoActivity activity;
    EffectsFragment fragment;

    @Before
    public void setUp() throws Exception {
        DataManager.initialize(RuntimeEnvironment.getApplication());
        // Storage must finish copying before a photo is opened. The loop allows at most 200 rounds
        // of a 50 ms looper idle plus a 10 ms sleep, then carries on whether or not copying has
        // finished.
        for (int i = 0; i < 200 && !StorageHelper.getFinishedCopying(); i++) {
            idle();
            Thread.sleep(10);
        }
    }

    static void idle() {
        // Advances the paused main looper's clock by 50 ms, which runs posted tasks and any
        // delayed tasks that fall due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** A saved photo folder, made the way the app saves one. */
    static File savedFolder() {
        DataManager.setWorkingImage(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        DataManager.saveWorkingImage();
        // Index 0 is taken as the folder just saved, since MyCreationActivityTest shows
        // getAllImageDirs lists the newest save first.
        return DataManager.getAllImageDirs()[0];
    }

    void open(File folder) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPhotoActivity.class);
        // setup() runs the activity through create, start and resume, so the load_image path is
        // read during this call.
        controller = Robolectric.buildActivity(NewPhotoActivity.class, intent.putExtra("load_image", folder.getPath())).setup();
        activity = controller.get();
        shown();
    }

    /** The new-photo path: a gallery pick, then the eyes and mouth given on next. */
    void openNewPhoto() {
        // Makes the activity start a gallery pick rather than a camera capture; that request is
        // read back below with getNextStartedActivityForResult.
        ALAppController.shouldLaunchPhotoGallery = true;
        controller = Robolectric.buildActivity(NewPhotoActivity.class).setup();
        activity = controller.get();
        Uri uri = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        final byte[] bytes = out.toByteArray();
        // Each open of the picked URI gets a fresh stream over the same 100 x 100 JPEG bytes, so
        // the app can read it more than once.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, new Supplier<InputStream>() {
            public InputStream get() {
                return new ByteArrayInputStream(bytes);
            }
        });
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        // Skips marking and passes three face points in photo pixels. editAppliesMovedFacePoints
        // later drags the first of them, (30, 40).
        activity.showEffects(new PointF[]{new PointF(30, 40), new PointF(70, 40), new PointF(50, 80)}, true);
        shown();
    }

    void shown() {
        idle();
        // Null when the activity holds no fragment under EffectsFragment.TAG, for example after it
        // has finished.
        fragment = (EffectsFragment) activity.getFragmentManager().findFragmentByTag(EffectsFragment.TAG);
    }

    /**
     * Matches on the exact class, so a subclass does not count, and fails the test when no child
     * of the strip matches.
     */
    EffectView view(int strip, Class<?> effect) {
        LinearLayout row = ((EffectsHorizontalScrollView) activity.findViewById(strip)).getContainer();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (((EffectView) row.getChildAt(i)).getEffect().getClass() == effect) {
                return (EffectView) row.getChildAt(i);
            }
        }
        throw new AssertionError(effect + " not in the strip");
    }

    /**
     * Selection and lock state show only as the visibility of overlay views inside the EffectView.
     */
    static boolean selected(EffectView v) {
        return v.findViewById(R.id.selectionView).getVisibility() == View.VISIBLE;
    }

    static boolean locked(EffectView v) {
        return v.findViewById(R.id.lockimage).getVisibility() == View.VISIBLE;
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    void tap(int strip, Class<?> effect) {
        view(strip, effect).performClick();
        idle();
    }

    Intent waitForStarted() throws Exception {
        // Polls up to 100 times, each round a 50 ms looper idle plus a 20 ms sleep, then takes the
        // next started intent, which is null if nothing was started.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    void waitForFinish() throws Exception {
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainStripShowsAppEffectsWithDefaultSelected() {
        openNewPhoto();
        Effect[] effects = AppEffectFactory.getEffects();
        LinearLayout row = fragment.mEffectsHorizontalScrollView.getContainer();
        // The main strip must mirror AppEffectFactory's 10 effects in order, with only Year60
        // selected by default and a lock shown exactly on the effects that are not free.
        assertEquals(10, effects.length);
        assertEquals(effects.length, row.getChildCount());
        for (int i = 0; i < effects.length; i++) {
            EffectView v = (EffectView) row.getChildAt(i);
            assertEquals(effects[i].getClass(), v.getEffect().getClass());
            assertEquals(v.getEffect() instanceof Year60, selected(v));
            assertEquals(!effects[i].isFree(), locked(v));
        }
        assertTrue(fragment.getModel().getEffect() instanceof Year60);
    }

    @Test
    public void tabsSwitchStrips() {
        open(savedFolder());
        // Each tab hides the previously shown strip and shows its own; the mix strip holds 4
        // effects and the video strip 7.
        click(R.id.crossEffectRadioButton);
        assertEquals(View.GONE, fragment.mEffectsHorizontalScrollView.getVisibility());
        assertEquals(View.VISIBLE, fragment.mMixHorizontalScrollView.getVisibility());
        assertEquals(4, fragment.mMixHorizontalScrollView.getContainer().getChildCount());
        click(R.id.videoEffectRadioButton);
        assertEquals(View.GONE, fragment.mMixHorizontalScrollView.getVisibility());
        assertEquals(View.VISIBLE, fragment.mVideoHorizontalScrollView.getVisibility());
        assertEquals(7, fragment.mVideoHorizontalScrollView.getContainer().getChildCount());
        click(R.id.effectRadioButton);
        assertEquals(View.GONE, fragment.mVideoHorizontalScrollView.getVisibility());
        assertEquals(View.VISIBLE, fragment.mEffectsHorizontalScrollView.getVisibility());
    }

    @Test
    public void tappedEffectIsSetAndSelected() {
        open(savedFolder());
        tap(R.id.effects_horizontal_scroll_view, Year80.class);
        assertTrue(fragment.getModel().getEffect() instanceof Year80);
        // Selecting Year80 must also clear the selection mark on the other views, checked here on
        // Year20.
        assertTrue(selected(view(R.id.effects_horizontal_scroll_view, Year80.class)));
        assertFalse(selected(view(R.id.effects_horizontal_scroll_view, Year20.class)));
    }

    @Test
    public void gatedVideoEffectUnlocksThroughRewardedVideo() {
        // Robolectric's MediaPlayer needs media info registered for a data source; the yawn clip
        // gets a 100 ms duration and no preparation delay.
        Uri yawn = Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.yawn);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), yawn),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        // The one-element array lets the create listener hand out the shadow of the player the app
        // creates.
        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer p, ShadowMediaPlayer shadow) {
                player[0] = shadow;
            }
        });
        open(savedFolder());
        click(R.id.videoEffectRadioButton);
        assertTrue(locked(view(R.id.video_scroll_view, VideoYawn.class)));
        tap(R.id.video_scroll_view, VideoYawn.class);
        // A locked video effect is not applied on tap; the tap opens a dialog instead.
        assertFalse(fragment.getModel().getEffect() instanceof VideoYawn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing the watch-video image stores 1 under Constant.is707 in the ads preferences. It
        // also unlocks the view, applies the effect and starts the yawn clip playing.
        dialog.findViewById(R.id.img_watchvideo).performClick();
        idle();
        assertEquals(1, new PrefrenceADS(activity).get_INT(Constant.is707, 0));
        assertFalse(locked(view(R.id.video_scroll_view, VideoYawn.class)));
        assertTrue(fragment.getModel().getEffect() instanceof VideoYawn);
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), yawn), player[0].getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
    }

    @Test
    public void paidEffectShowsOfferAndStaysLocked() {
        open(savedFolder());
        // Kept so that assertSame can prove the model's effect object is never replaced during the
        // paid-effect flow.
        Effect before = fragment.getModel().getEffect();
        tap(R.id.effects_horizontal_scroll_view, Beard.class);
        // Beard is paid, so a tap shows the ProductInterstitialFragment offer instead of applying
        // the effect.
        assertNotNull(activity.getFragmentManager().findFragmentByTag("ProductInterstitialFragment"));
        assertSame(before, fragment.getModel().getEffect());
        // Accepting removes the offer, but BillingStore.purchase declines and nothing is owned, so
        // the effect stays unchanged and Beard stays locked. Declining with noButton later has the
        // same result.
        click(R.id.yesButton);
        assertNull(activity.getFragmentManager().findFragmentByTag("ProductInterstitialFragment"));
        assertSame(before, fragment.getModel().getEffect());
        assertTrue(locked(view(R.id.effects_horizontal_scroll_view, Beard.class)));
        tap(R.id.effects_horizontal_scroll_view, Beard.class);
        click(R.id.noButton);
        assertNull(activity.getFragmentManager().findFragmentByTag("ProductInterstitialFragment"));
        assertSame(before, fragment.getModel().getEffect());
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0; one event goes through the
        // view's normal touch dispatch.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void editAppliesMovedFacePoints() throws Exception {
        openNewPhoto();
        // Saves a photo with the known points first, so that the reopened folder has a features
        // file to rewrite.
        click(R.id.save);
        waitForFinish();
        File folder = DataManager.getAllImageDirs()[0];
        open(folder); // a saved photo, so the edit goes back into its folder
        View controls = activity.findViewById(R.id.edit_control_view);
        // A first Edit tap shows the edit controls, and applying with no move hides them again.
        tap(R.id.effects_horizontal_scroll_view, Edit.class);
        assertEquals(View.VISIBLE, controls.getVisibility());
        click(R.id.edit_apply_button);
        assertEquals(View.GONE, controls.getVisibility());

        tap(R.id.effects_horizontal_scroll_view, Edit.class);
        // Maps photo pixels to view pixels on the assumption that the 100-pixel-wide photo fills
        // the view's width. For a 500-wide view the scale is 5, so (150, 200) hits the first point
        // (30, 40) and the drag ends at photo (40, 50).
        float scale = fragment.mGlView.getWidth() / 100f;
        touch(fragment.mGlView, MotionEvent.ACTION_DOWN, 30 * scale, 40 * scale);
        touch(fragment.mGlView, MotionEvent.ACTION_MOVE, 40 * scale, 50 * scale);
        touch(fragment.mGlView, MotionEvent.ACTION_UP, 40 * scale, 50 * scale);
        click(R.id.edit_apply_button);
        assertEquals(View.GONE, controls.getVisibility());
        // The features file is read as a boolean flag, the point count (3), then the x and y
        // floats of the first point. The 0.5 tolerance absorbs rounding from the scale.
        DataInputStream in = new DataInputStream(new FileInputStream(new File(folder, DataManager.FEATURES_FILE)));
        assertTrue(in.readBoolean());
        assertEquals(3, in.readInt());
        assertEquals(40, in.readFloat(), 0.5);
        assertEquals(50, in.readFloat(), 0.5);
        in.close();
    }

    @Test
    public void saveWritesNewFolderAndFinishes() throws Exception {
        openNewPhoto();
        // Counted before the save, because a new photo must add exactly one folder containing the
        // image, snapshot, effect and features files.
        int saved = DataManager.getAllImageDirs().length;
        click(R.id.save);
        waitForFinish();
        assertEquals(saved + 1, DataManager.getAllImageDirs().length);
        File folder = DataManager.getAllImageDirs()[0];
        for (String name : new String[]{DataManager.IMAGE_FILE, DataManager.SNAPSHOT_FILE, DataManager.EFFECT_FILE, DataManager.FEATURES_FILE}) {
            assertTrue(name, new File(folder, name).isFile());
        }
    }

    @Test
    public void deleteRemovesLoadedFolder() {
        File folder = savedFolder();
        open(folder);
        click(R.id.delete);
        // Delete first asks for confirmation; only the positive button removes the folder and
        // finishes the activity.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(folder.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesEditModeThenReopensCameraFlow() throws Exception {
        open(savedFolder());
        tap(R.id.effects_horizontal_scroll_view, Edit.class);
        // With edit mode open, the first back only hides the edit controls and does not leave the
        // screen.
        click(R.id.back);
        assertEquals(View.GONE, activity.findViewById(R.id.edit_control_view).getVisibility());
        assertFalse(activity.isFinishing());
        // With iscameraclick set, back finishes the activity and restarts NewPhotoActivity in
        // capture mode, with isImageCaptured true and shouldLaunchPhotoGallery false.
        Constant.iscameraclick = true;
        click(R.id.back);
        assertTrue(activity.isFinishing());
        assertEquals(NewPhotoActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertTrue(ALAppController.isImageCaptured);
        assertFalse(ALAppController.shouldLaunchPhotoGallery);
    }

    @Test
    public void reopenedPhotoShowsSavedEffectAndLevel() throws Exception {
        File folder = savedFolder();
        open(folder);
        // Tapping Year80 and then Year200 before saving leaves Year200 as the effect. The final
        // read expects the saved level to equal what new Year80().getEffectMode(false) returns.
        tap(R.id.effects_horizontal_scroll_view, Year80.class);
        tap(R.id.effects_horizontal_scroll_view, Year200.class);
        click(R.id.save);
        waitForFinish();
        open(savedFolder()); // another photo, with the default level
        open(folder);
        assertTrue(fragment.getModel().getEffect() instanceof Year200);
        assertTrue(selected(view(R.id.effects_horizontal_scroll_view, Year200.class)));
        // a new tap writes the effect file with the model's level, which must be the restored one
        tap(R.id.effects_horizontal_scroll_view, Year200.class);
        // The effect file lives beside the working image, which is now in the reopened folder; it
        // holds a serialized object followed by the level as an int.
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(new File(DataManager.getWorkingImagePath()).getParentFile(), DataManager.EFFECT_FILE)));
        in.readObject();
        assertEquals(new Year80().getEffectMode(false), in.readInt());
        in.close();
    }

    @Test
    public void turnedScreenStillShowsSavedPhoto() {
        open(savedFolder());
        // recreate() builds a new activity instance as a configuration change would, so the
        // fragment must be looked up again.
        activity = controller.recreate().get();
        shown();
        assertNotNull(fragment.getModel());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void screenWithoutModelCloses() throws Exception {
        File folder = savedFolder();
        DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(folder, DataManager.FEATURES_FILE)));
        out.writeBoolean(true);
        // Writes a flag plus a negative point count, overwriting the features file the save
        // created.
        out.writeInt(-1); // a damaged point count: the saved photo cannot be loaded
        out.close();
        open(folder);
        assertTrue(activity.isFinishing());
        // a turned new photo has lost its face points, so no model can be created
        openNewPhoto();
        activity = controller.recreate().get();
        shown();
        assertTrue(activity.isFinishing());
    }

    Dialog saveDialog() throws Exception {
        click(R.id.shareButton);
        // Polls until the latest dialog has the saveimage view, so that an older dialog without
        // the share choices is not returned.
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.saveimage) == null); i++) {
            idle();
            Thread.sleep(20);
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void shareImageWritesJpegAndOpensShare() throws Exception {
        open(savedFolder());
        saveDialog().findViewById(R.id.saveimage).performClick();
        // The image export starts ShareActivity without any waiting, whereas the video export
        // needs waitForStarted.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("shareimagepath");
        // The JPEG goes to the Image folder under the export path, named by the model's
        // currentJpegName, and must be non-empty.
        assertEquals(new File(DataManager.getExportPath(), "Image/" + fragment.getModel().currentJpegName).getPath(), path);
        assertTrue(new File(path).length() > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareVideoWritesVideoAndOpensShare() throws Exception {
        open(savedFolder());
        saveDialog().findViewById(R.id.savevideo).performClick();
        Intent share = waitForStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("shareimagepath");
        // The video goes to the Video folder under the export path, named by currentVideoName, and
        // the export also sets Constant.isfromvideo.
        assertEquals(new File(DataManager.getExportPath(), "Video/" + fragment.getModel().currentVideoName).getPath(), path);
        assertTrue(new File(path).length() > 0);
        assertTrue(Constant.isfromvideo);
    }
}
