/*
 * Drives MainActivity under Robolectric from the splash to the home screen. It then checks the
 * home cards, the permission flow, rating, sharing, settings and the rate and promo dialogs.
 * Static app state is reset before each test. home() launches and polls for the home fragment, and
 * reopen() stands in for a later opening. Started activities are read one by one from the shadow
 * activity's queue.
 */
package com.example.asp_win_7.makemeold.home;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.asp_win_7.makemeold.ALAppController;
import com.example.asp_win_7.makemeold.AdData;
import com.example.asp_win_7.makemeold.Exit.Popupmodel;
import com.example.asp_win_7.makemeold.SettingActivity;
import com.example.asp_win_7.makemeold.datamanager.StorageHelper;
import com.example.asp_win_7.makemeold.model.Constant;
import com.example.asp_win_7.makemeold.model.PrefrenceADS;
import com.example.asp_win_7.makemeold.newphoto.MyCreationActivity;
import com.example.asp_win_7.makemeold.newphoto.NewPhotoActivity;
import com.wok.makemeold.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The order matters: the test compares it with the order of the app's request, and the grant
     * arrays passed to onRequestPermissionsResult match it position by position.
     */
    private static final String[] PERMS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() {
        // These statics keep their values across tests. Resetting them gives a short splash, no
        // promo entries, no promo popup and no forced tap unless a test sets them.
        SplashScreenFragment.SPLASH_TIME_OUT = 10;
        SplashScreenFragment.popupdata.clear();
        AdData.showpopup = 0;
        AdData.forcetotap = 0;
        // The raw launch sound gets a length of 5000 ms, so it is still playing when the splash is
        // checked in launchShowsSplashWithSoundThenHome.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://"
                + app.getPackageName() + "/" + R.raw.launch)), new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /** Launches the app and waits until the splash has handed over to the home screen. */
    private View home() throws Exception {
        // It polls up to 200 times, 50 ms of virtual time each, so about 10 s in all. It returns
        // null if the home fragment never gets a view.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 200 && homeView() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return homeView();
    }

    private View homeView() {
        Fragment f = activity.getFragmentManager().findFragmentByTag("PhotoListFragment");
        // The fragment can exist before its view does, so the view is what marks the home screen
        // as ready.
        return f == null ? null : f.getView();
    }

    /** A later opening of the home screen. */
    private View reopen() {
        // The view is fetched again after the idle, and callers use the returned view instead of
        // any earlier one.
        activity.imagesChanged();
        shadowOf(Looper.getMainLooper()).idle();
        return homeView();
    }

    private Intent next() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started activity, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertStarted(Class<?> c) {
        // If nothing was started, next() returns null and this line fails with a
        // NullPointerException rather than an assertion message.
        assertEquals(c.getName(), next().getComponent().getClassName());
    }

    private Uri market(String pkg) {
        return Uri.parse("market://details?id=" + pkg);
    }

    /**
     * Registers an activity that resolves the market VIEW intent for the app's own package.
     * Without it the rate actions start nothing, as rateShareAndSettings checks first.
     */
    private void addStore() {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, market(app.getPackageName())), store);
    }

    @Test
    public void launchShowsSplashWithSoundThenHome() throws Exception {
        // A one-element array lets the anonymous listener hand back the shadow of the last
        // MediaPlayer created, which is the launch sound's player.
        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
                player[0] = shadow;
            }
        });
        // 300 is longer than the 10 set in setUp, so the splash is still on screen right after
        // setup().
        SplashScreenFragment.SPLASH_TIME_OUT = 300;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment splash = activity.getFragmentManager().findFragmentByTag(SplashScreenFragment.TAG);
        assertNotNull(splash.getView().findViewById(R.id.progressBar));
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());

        assertNotNull(home());
        assertFalse(splash.isAdded());
        assertEquals(ShadowMediaPlayer.State.STOPPED, player[0].getState());
        // The storage copy has reached 100 and is marked finished by the time the home screen
        // appears.
        assertTrue(StorageHelper.getFinishedCopying());
        assertEquals(100, StorageHelper.getProgress());
    }

    @Test
    public void showcaseRotatesOnEachOpening() throws Exception {
        View v = home();
        // Four openings expect three showcase images and then the first one again, so the rotation
        // wraps after the third.
        int[] expected = {R.drawable.show_00_1, R.drawable.show_01_1, R.drawable.show_02_1, R.drawable.show_00_1};
        for (int i = 0; i < expected.length; i++) {
            Drawable d = ((ImageView) v.findViewById(R.id.montagens_show_case)).getDrawable();
            assertEquals(expected[i], shadowOf(d).getCreatedFromResId());
            v = reopen();
        }
    }

    @Test
    public void galleryAndCameraAskPermissionsAndGrantMakesFolders() throws Exception {
        // The MakeMeOld folder is deleted before each card's click. That way the partly denied
        // result can be shown to create nothing.
        File root = new File(Environment.getExternalStorageDirectory(), "MakeMeOld");
        for (int card : new int[]{R.id.cv_gallery, R.id.cv_camera}) {
            View v = home();
            StorageHelper.deleteRecursive(root);
            v.findViewById(card).performClick();
            // The permission request shows up as a started activity with this action. next() takes
            // it off the queue before the results are sent.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next().getAction());
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // The request code 99 must match the one passed to the onRequestPermissionsResult
            // calls below.
            assertEquals(99, request.requestCode);
            assertEquals(Arrays.asList(PERMS), Arrays.asList(request.requestedPermissions));

            // With the write permission denied, no folder is made. Once all three are granted,
            // both UserData and Export exist.
            activity.onRequestPermissionsResult(99, PERMS, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});
            assertFalse(root.exists());
            activity.onRequestPermissionsResult(99, PERMS, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
            assertTrue(new File(root, "UserData").isDirectory());
            assertTrue(new File(root, "Export").isDirectory());
        }
    }

    @Test
    public void cardsWithPermissionsOpenTheirScreens() throws Exception {
        // With the permissions granted up front, the cards open their screens directly and no
        // permission request is queued.
        shadowOf(app).grantPermissions(PERMS);
        View v = home();
        v.findViewById(R.id.cv_gallery).performClick();
        assertStarted(NewPhotoActivity.class);
        // The static flags record which path was taken. Gallery and camera set them in opposite
        // ways, and each click overwrites the previous one.
        assertTrue(ALAppController.shouldLaunchPhotoGallery && !ALAppController.isImageCaptured);
        assertTrue(Constant.isgalleryclick && !Constant.iscameraclick && MainActivity.shouldScrollToTop);

        v.findViewById(R.id.cv_camera).performClick();
        assertStarted(NewPhotoActivity.class);
        assertTrue(!ALAppController.shouldLaunchPhotoGallery && ALAppController.isImageCaptured);
        assertTrue(!Constant.isgalleryclick && Constant.iscameraclick);

        v.findViewById(R.id.cv_my_album).performClick();
        assertStarted(MyCreationActivity.class);
    }

    @Test
    public void rateShareAndSettings() throws Exception {
        View v = home();
        v.findViewById(R.id.cv_rate_us).performClick();
        assertNull(next());
        addStore();
        v.findViewById(R.id.cv_rate_us).performClick();
        assertEquals(market(app.getPackageName()), next().getData());

        v.findViewById(R.id.cv_share_app).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the share_text string, a newline, and then the store details address
        // for the app's package.
        assertEquals(app.getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id="
                + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));

        v.findViewById(R.id.iv_setting).performClick();
        Intent settings = next();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // The settings screen is built from the captured intent, and its back button finishes it.
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        s.findViewById(R.id.setting_back).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void rateDialogOnLaterOpenings() throws Exception {
        // The first opening shows no rate dialog. Later openings show one while isRated1 is still
        // 0. "No thanks" keeps it at 0, so the dialog comes back on the next opening.
        home();
        assertNull(ShadowDialog.getLatestDialog());
        reopen();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.rel_nothnks).performClick();
        assertFalse(first.isShowing());
        PrefrenceADS prefs = new PrefrenceADS(app);
        assertEquals(0, prefs.get_INT(Constant.isRated1, 0));

        reopen();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        addStore();
        second.findViewById(R.id.rateapp).performClick();
        assertFalse(second.isShowing());
        // Rating stores 1 and opens the market page. After that the third opening shows no new
        // dialog, so the latest dialog is still the second.
        assertEquals(1, prefs.get_INT(Constant.isRated1, 0));
        assertEquals(market(app.getPackageName()), next().getData());

        reopen();
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    @Test
    public void promoDialogWhenOnlineWithAnEntry() throws Exception {
        // Marking the app as rated keeps the rate dialog away, so the latest dialog here is the
        // promo.
        new PrefrenceADS(app).save_INT(Constant.isRated1, 1);
        // Only the title and the last argument are checked. The last argument is the package the
        // promo's market link points to.
        SplashScreenFragment.popupdata.add(new Popupmodel("", "Other app", "Free", "Try it", "com.other.app"));
        AdData.showpopup = 1;
        home();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Other app", ((TextView) d.findViewById(R.id.txtTitle)).getText().toString());
        d.findViewById(R.id.btnNoThanks).performClick();
        assertFalse(d.isShowing());

        // With forcetotap set to 1, the "no thanks" button is hidden, and tapping the main view
        // both closes the dialog and opens the entry's market page.
        AdData.forcetotap = 1;
        reopen();
        Dialog forced = ShadowDialog.getLatestDialog();
        assertNotSame(d, forced);
        assertEquals(View.GONE, forced.findViewById(R.id.btnNoThanks).getVisibility());
        forced.findViewById(R.id.mainView).performClick();
        assertFalse(forced.isShowing());
        assertEquals(market("com.other.app"), next().getData());

        // With no active network the promo is skipped, so the latest dialog is still the forced
        // one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        reopen();
        assertSame(forced, ShadowDialog.getLatestDialog());
    }
}
