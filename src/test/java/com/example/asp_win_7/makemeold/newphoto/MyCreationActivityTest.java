/*
 * Checks MyCreationActivity's two lists, saved photo folders and exported videos, and that tapping
 * the first entry opens the right screen. Photos are saved through DataManager, and videos are
 * empty files placed in the export Video folder. tapFirst measures and lays out the RecyclerView
 * itself so that a first child exists to click, then idles and returns the intent that click
 * started.
 */
package com.example.asp_win_7.makemeold.newphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.home.ShareActivity;
import com.wok.makemeold.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    private Intent tapFirst(MyCreationActivity a, int listId) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        // Forces a 480 x 800 measure and layout so that the list creates its child views before
        // the click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void listsSavedPhotosAndReopensNewest() throws Exception {
        DataManager.initialize(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 2; i++) {
            // Widths 8 and 9 tell the two saves apart, and the 5 ms sleep keeps the saves from
            // happening at the same instant.
            DataManager.setWorkingImage(Bitmap.createBitmap(8 + i, 8, Bitmap.Config.ARGB_8888));
            DataManager.saveWorkingImage();
            Thread.sleep(5);
        }
        File[] dirs = DataManager.getAllImageDirs();
        assertEquals(2, dirs.length);
        // The folder with width 9, saved second, comes first, so saved photos are listed newest
        // first.
        assertEquals(9, BitmapFactory.decodeFile(new File(dirs[0], DataManager.IMAGE_FILE).getPath()).getWidth());
        MyCreationActivity a = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, a.photo.size());

        Intent next = tapFirst(a, R.id.photosrecyclerview);
        assertEquals(NewPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(dirs[0].getAbsolutePath(), next.getStringExtra("load_image"));
    }

    @Test
    public void listsVideosNewestFirst() throws Exception {
        DataManager.initialize(RuntimeEnvironment.getApplication());
        File dir = new File(DataManager.getExportPath(), "Video");
        dir.mkdirs();
        // Created in ascending order so that the list must reverse them; 5000.mp4 is expected
        // first.
        String[] names = {"1000", "2000", "3000", "4000", "5000"};
        for (String name : names) {
            new File(dir, name + ".mp4").createNewFile();
        }
        MyCreationActivity a = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        a.findViewById(R.id.videotab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoFragmnet f = (VideoFragmnet) a.getSupportFragmentManager().findFragmentById(R.id.video_container);
        for (int i = 0; i < names.length; i++) {
            // Entry i must be the file created i places from the end.
            assertEquals(new File(dir, names[names.length - 1 - i] + ".mp4").getAbsolutePath(), f.photo.get(i));
        }

        Intent next = tapFirst(a, R.id.imagesrecyclerview);
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // A video entry opens ShareActivity with the file's absolute path instead of reopening
        // NewPhotoActivity.
        assertEquals(new File(dir, "5000.mp4").getAbsolutePath(), next.getStringExtra("shareimagepath"));
    }
}
