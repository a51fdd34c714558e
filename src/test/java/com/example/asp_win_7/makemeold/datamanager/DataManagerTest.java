package com.example.asp_win_7.makemeold.datamanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes());
        out.close();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void imageDirsAreNewestFirstAndNeverNull() throws Exception {
        assertEquals(0, DataManager.getAllImageDirs().length);
        DataManager.mkdirsForUserData();
        File userData = new File(Environment.getExternalStorageDirectory(), "MakeMeOld/UserData");
        for (String name : new String[]{"1000", "3000", "20000"}) {
            assertTrue(new File(userData, name).mkdir());
        }
        write(new File(userData, "4000"), "not a folder");
        File[] dirs = DataManager.getAllImageDirs();
        assertEquals(3, dirs.length);
        assertEquals("20000", dirs[0].getName());
        assertEquals("3000", dirs[1].getName());
        assertEquals("1000", dirs[2].getName());
    }

    @Test
    public void saveLoadAndDeleteWorkingImage() throws Exception {
        File working = new File(DataManager.getWorkingImagePath()).getParentFile();
        DataManager.setWorkingImage(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        assertEquals(3, BitmapFactory.decodeFile(DataManager.getWorkingImagePath()).getHeight());
        write(new File(working, DataManager.FEATURES_FILE), "A");
        DataManager.saveWorkingImage();
        File saved = DataManager.getAllImageDirs()[0];
        assertEquals("A", read(new File(saved, DataManager.FEATURES_FILE)));
        assertTrue(new File(saved, DataManager.IMAGE_FILE).isFile());

        // a new photo empties the working folder
        Thread.sleep(2);
        DataManager.setWorkingImage(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        assertFalse(new File(working, DataManager.FEATURES_FILE).exists());
        DataManager.saveWorkingImage();
        assertEquals(2, DataManager.getAllImageDirs().length);
        assertEquals(saved, DataManager.getAllImageDirs()[1]);

        DataManager.loadWorkingImage(saved.getPath());
        assertEquals("A", read(new File(working, DataManager.FEATURES_FILE)));
        assertEquals(3, BitmapFactory.decodeFile(DataManager.getWorkingImagePath()).getHeight());
        write(new File(working, DataManager.FEATURES_FILE), "B");
        write(new File(working, DataManager.SNAPSHOT_FILE), "S");
        DataManager.saveWorkingFeaturePoints(saved);
        assertEquals("B", read(new File(saved, DataManager.FEATURES_FILE)));
        assertFalse(new File(saved, DataManager.SNAPSHOT_FILE).exists());
        DataManager.saveWorkingImage(saved);
        assertEquals("S", read(new File(saved, DataManager.SNAPSHOT_FILE)));
        assertEquals(2, DataManager.getAllImageDirs().length);

        StorageHelper.deleteRecursive(saved);
        assertFalse(saved.exists());
        assertEquals(1, DataManager.getAllImageDirs().length);
    }
}
