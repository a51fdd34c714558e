package com.example.asp_win_7.makemeold.home;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import ly.appt.SoundEffects;

/**
 * Launcher: shows the splash (which replaces itself with PhotoListFragment) and plays the launch
 * sound while it is up.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";
    public static boolean shouldScrollToTop;

    SoundEffects soundEffects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            soundEffects = SoundEffects.create(this);
        } catch (Exception e) {
            Log.e(TAG, "onCreate: no sound effects", e);
        }
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SplashScreenFragment(), SplashScreenFragment.TAG)
                    .commit();
            if (soundEffects != null) {
                soundEffects.playLaunchSound();
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The splash is over once the home screen comes in.
        if (fragment instanceof PhotoListFragment && soundEffects != null) {
            soundEffects.stopLaunchSound();
        }
    }

    /**
     * PhotoListFragment asks for permissions through this activity, so the result arrives here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getFragmentManager().findFragmentByTag("PhotoListFragment");
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The saved photos changed: rebuild the home screen.
     */
    public void imagesChanged() {
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new PhotoListFragment(), "PhotoListFragment")
                .commitAllowingStateLoss();
    }
}
