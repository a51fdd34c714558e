/*
 * Opens ShareActivity on an exported image or video and checks the preview and the intents its
 * buttons start. start() writes a small file under the export folder and sets the static flags
 * that choose image or video. It then launches the activity with the file's path. click() presses
 * a view, runs posted work and returns the next started intent.
 */
package com.example.asp_win_7.makemeold.home;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.example.asp_win_7.makemeold.FileProviderReset;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.model.Constant;
import com.wok.makemeold.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private ShareActivity start(boolean image, String name) throws Exception {
        FileProviderReset.reset();
        // DataManager has to be initialized before getExportPath can give the folder the activity
        // reads from.
        DataManager.initialize(RuntimeEnvironment.getApplication());
        File file = new File(DataManager.getExportPath() + (image ? "/Image/" : "/Video/") + name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // The file is an 8 by 8 JPEG under either name; the tests only need it to exist and, for
        // images, to decode into a drawable.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Both flags are set every time, so a value left by an earlier test cannot choose the
        // wrong preview.
        Constant.isfromimage = image;
        Constant.isfromvideo = !image;
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("shareimagepath", file.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private Intent click(ShareActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started nothing, as in the missing-app case.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void imageToMissingThenInstalledApp() throws Exception {
        ShareActivity a = start(true, "1.jpg");
        assertEquals(View.VISIBLE, a.findViewById(R.id.shareimge).getVisibility());
        assertNotNull(a.shareimge.getDrawable());

        // checkActivities(true) makes startActivity throw when no activity resolves the intent,
        // which sends the activity down its not-installed toast path.
        shadowOf(a.getApplication()).checkActivities(true);
        assertNull(click(a, R.id.whatsappshare));
        assertEquals("Whatsapp doesn't installed", ShadowToast.getTextOfLatestToast());

        ComponentName wa = new ComponentName("com.whatsapp", "com.whatsapp.Share");
        // The component and its SEND filter for image/jpeg let the share intent resolve, so the
        // second click starts it instead of showing the toast.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(wa);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/jpeg");
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(wa, filter);
        Intent sent = click(a, R.id.whatsappshare);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
    }

    @Test
    public void videoLoopsAndSharesContentUri() throws Exception {
        ShareActivity a = start(false, "1.mp4");
        VideoView video = (VideoView) a.findViewById(R.id.sharevideo);
        assertEquals(View.VISIBLE, video.getVisibility());
        ShadowVideoView shadow = shadowOf(video);
        // Pausing and then firing the completion listener leaves the video in START, which shows
        // that completion restarts playback.
        video.pause();
        shadow.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        Intent sent = click(a, R.id.moreshare);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The general share sets no target package and passes the video as a content URI from the
        // app's FileProvider authority.
        assertNull(sent.getPackage());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.wok.makemeold.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Video/1.mp4"));
    }

    @Test
    public void homeGoesBack() throws Exception {
        ShareActivity a = start(true, "2.jpg");
        click(a, R.id.home);
        // The home button only finishes the activity; the test checks nothing about what comes
        // after.
        assertTrue(a.isFinishing());
    }
}
