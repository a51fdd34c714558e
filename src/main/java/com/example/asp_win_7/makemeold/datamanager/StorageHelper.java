/*
 * Copies each name listed under the asset folder into a same-named folder of the app's files dir
 * on a new thread, and reports a percentage and a done flag through two volatile statics that the
 * polling thread reads. startCopying resets both before the thread starts, then the worker raises
 * progress after each file and sets the flag last. copy streams in 8 KB chunks and closes both
 * streams even when writing fails. deleteRecursive empties a folder before deleting it, since
 * File.delete cannot remove a folder that still has entries.
 */
package com.example.asp_win_7.makemeold.datamanager;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the app's asset folder "blazar" into the files dir in a background thread; the splash
 * polls getProgress and getFinishedCopying.
 */
public class StorageHelper {

    private static final String TAG = "StorageHelper";
    public static final String ASSET_FOLDER = "blazar";

    /**
     * Volatile so the writes made by the copy thread show up in the thread that polls, without any
     * locking.
     */
    private static volatile int progress = 0;
    private static volatile boolean finishedCopying = false;

    public static int getProgress() {
        return progress;
    }

    public static boolean getFinishedCopying() {
        return finishedCopying;
    }

    /**
     * Starts the copy of assets/blazar into filesDir/blazar; progress = copied files * 100 / total.
     */
    public static void startCopying(Context context) {
        final AssetManager assets = context.getAssets();
        final File destination = new File(context.getFilesDir(), ASSET_FOLDER);
        // Reset on the calling thread before the worker starts, so a poll made right after this
        // call sees 0 and not done, even after an earlier copy.
        progress = 0;
        finishedCopying = false;
        new Thread() {
            @Override
            public void run() {
                String[] files = null;
                try {
                    files = assets.list(ASSET_FOLDER);
                } catch (IOException e) {
                    Log.e(TAG, "list assets", e);
                }
                // A failed or empty listing counts as zero files: the loop is skipped and the copy
                // reports done at once.
                if (files == null) {
                    files = new String[0];
                }
                destination.mkdirs();
                // A file that fails to copy is logged and still counts toward progress.
                for (int i = 0; i < files.length; i++) {
                    try {
                        copy(assets.open(ASSET_FOLDER + "/" + files[i]), new File(destination, files[i]));
                    } catch (IOException e) {
                        Log.e(TAG, "copy " + files[i], e);
                    }
                    // Integer percentage: with 3 files this gives 33, 66, then 100.
                    progress = (i + 1) * 100 / files.length;
                }
                // Needed when there are no files, because the loop never runs; with files it
                // already ends at 100.
                progress = 100;
                // Written after progress, so a reader that sees true also sees 100.
                finishedCopying = true;
            }
        }.start();
    }

    /**
     * Writes everything in into the file to, then closes both.
     */
    static void copy(InputStream in, File to) throws IOException {
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // Stops at the end of the stream, where read returns -1.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Deletes a file, or a folder with everything under it.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        // Children go first because a folder that still has entries cannot be deleted.
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        // A failed delete is only logged; nothing is thrown, so callers go on either way.
        if (!fileOrDirectory.delete()) {
            Log.e(TAG, "deleteRecursive: could not delete " + fileOrDirectory);
        }
    }
}
