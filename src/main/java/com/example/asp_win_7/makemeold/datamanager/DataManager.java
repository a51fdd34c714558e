package com.example.asp_win_7.makemeold.datamanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.example.asp_win_7.makemeold.ApptlyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Folders of the app: MakeMeOld/UserData (one folder per saved photo, named by its save time),
 * MakeMeOld/Export (shared images and videos) and the working folder (the photo being edited).
 */
public class DataManager {

    private static final String TAG = "DataManager";

    public static final String IMAGE_FILE = "image.jpg";
    public static final String FEATURES_FILE = "features";
    public static final String EFFECT_FILE = "effect";
    public static final String SNAPSHOT_FILE = "snapshot.jpg";

    /**
     * Creates the folders (the working folder is in the app's files dir) and starts the asset copy.
     */
    public static void initialize(Context context) {
        mkdirsForUserData();
        getWorkingDir().mkdirs();
        StorageHelper.startCopying(context);
    }

    private static File getRootDir() {
        return new File(Environment.getExternalStorageDirectory(), "MakeMeOld");
    }

    private static File getUserDataDir() {
        return new File(getRootDir(), "UserData");
    }

    private static File getWorkingDir() {
        return new File(ApptlyApplication.context().getFilesDir(), "working");
    }

    public static void mkdirsForUserData() {
        getUserDataDir().mkdirs();
        new File(getExportPath()).mkdirs();
    }

    /**
     * The saved photo folders, newest first; empty (never null) when there is none.
     */
    public static File[] getAllImageDirs() {
        File[] dirs = getUserDataDir().listFiles();
        if (dirs == null) {
            return new File[0];
        }
        ArrayList<File> folders = new ArrayList<>();
        for (File dir : dirs) {
            if (dir.isDirectory()) {
                folders.add(dir);
            }
        }
        // Folder names are save times in milliseconds.
        Collections.sort(folders, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(timeOf(b), timeOf(a));
            }
        });
        return folders.toArray(new File[folders.size()]);
    }

    private static long timeOf(File folder) {
        try {
            return Long.parseLong(folder.getName());
        } catch (NumberFormatException e) {
            return folder.lastModified();
        }
    }

    public static String getExportPath() {
        return new File(getRootDir(), "Export").getAbsolutePath();
    }

    public static String getWorkingImagePath() {
        return new File(getWorkingDir(), IMAGE_FILE).getAbsolutePath();
    }

    /**
     * A new photo: empties the working folder and writes the bitmap there as JPEG.
     */
    public static void setWorkingImage(Bitmap bitmap) {
        clearWorkingDir();
        try {
            OutputStream os = new FileOutputStream(getWorkingImagePath());
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
            } finally {
                os.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "setWorkingImage", e);
        }
    }

    /**
     * Reopens a saved photo: the working folder gets a copy of that folder's files.
     */
    public static void loadWorkingImage(String savedFolderPath) {
        clearWorkingDir();
        copyFiles(new File(savedFolderPath), getWorkingDir(), null);
    }

    /**
     * Saves the working photo into a new user-data folder.
     */
    public static void saveWorkingImage() {
        File folder = new File(getUserDataDir(), String.valueOf(System.currentTimeMillis()));
        folder.mkdirs();
        copyFiles(getWorkingDir(), folder, null);
    }

    /**
     * Saves the working photo back into the folder it was loaded from.
     */
    public static void saveWorkingImage(File folder) {
        folder.mkdirs();
        copyFiles(getWorkingDir(), folder, null);
    }

    public static void saveWorkingFeaturePoints(File folder) {
        folder.mkdirs();
        copyFiles(getWorkingDir(), folder, FEATURES_FILE);
    }

    private static void clearWorkingDir() {
        File workingDir = getWorkingDir();
        if (workingDir.exists()) {
            StorageHelper.deleteRecursive(workingDir);
        }
        workingDir.mkdirs();
    }

    /**
     * Copies the files of from into to; only the file named onlyName when it is not null.
     */
    private static void copyFiles(File from, File to, String onlyName) {
        File[] files = from.listFiles();
        if (files == null) {
            Log.e(TAG, "copyFiles: no folder " + from);
            return;
        }
        for (File file : files) {
            if (!file.isFile() || (onlyName != null && !onlyName.equals(file.getName()))) {
                continue;
            }
            try {
                StorageHelper.copy(new FileInputStream(file), new File(to, file.getName()));
            } catch (IOException e) {
                Log.e(TAG, "copyFiles: " + file, e);
            }
        }
    }
}
