package com.example.asp_win_7.makemeold.datamanager;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Copies the app's asset folder "blazar" into the files dir in a background thread; the splash
 * polls getProgress and getFinishedCopying.
 */
public class StorageHelper {

    private static final String TAG = "StorageHelper";
    public static final String ASSET_FOLDER = "blazar";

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
        progress = 0;
        finishedCopying = false;
        new Thread() {
            @Override
            public void run() {
                ArrayList<String> files = new ArrayList<>();
                try {
                    listAssets(assets, ASSET_FOLDER, files);
                } catch (IOException e) {
                    Log.e(TAG, "list assets", e);
                }
                int total = files.size();
                for (int i = 0; i < total; i++) {
                    String path = files.get(i);
                    File out = new File(destination, path.substring(ASSET_FOLDER.length() + 1));
                    try {
                        copyAsset(assets, path, out);
                    } catch (IOException e) {
                        Log.e(TAG, "copy " + path, e);
                    }
                    progress = (i + 1) * 100 / total;
                }
                progress = 100;
                finishedCopying = true;
            }
        }.start();
    }

    private static void listAssets(AssetManager assets, String path, ArrayList<String> files) throws IOException {
        String[] children = assets.list(path);
        if (children == null) {
            return;
        }
        for (String child : children) {
            String childPath = path + "/" + child;
            String[] grandChildren = assets.list(childPath);
            // An asset file lists no children.
            if (grandChildren == null || grandChildren.length == 0) {
                files.add(childPath);
            } else {
                listAssets(assets, childPath, files);
            }
        }
    }

    private static void copyAsset(AssetManager assets, String path, File out) throws IOException {
        out.getParentFile().mkdirs();
        InputStream in = assets.open(path);
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        } finally {
            in.close();
            os.close();
        }
    }

    /**
     * Deletes a file, or a folder with everything under it.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        if (!fileOrDirectory.delete()) {
            Log.e(TAG, "deleteRecursive: could not delete " + fileOrDirectory);
        }
    }
}
