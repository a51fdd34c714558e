/*
 * Shows a splash screen with a progress bar that follows a copy job reported by StorageHelper,
 * while DataManager is prepared off the main thread. Two tasks run side by side: a plain thread
 * polls StorageHelper every 100 ms to move the bar, and an AsyncTask started in onActivityCreated
 * initializes the data. After that task finishes and a further SPLASH_TIME_OUT milliseconds pass,
 * this fragment is replaced by PhotoListFragment. onDestroyView interrupts the polling thread so
 * it stops once the view is gone.
 */
package com.example.asp_win_7.makemeold.home;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.example.asp_win_7.makemeold.Exit.Exitmodel;
import com.example.asp_win_7.makemeold.Exit.Popupmodel;
import com.example.asp_win_7.makemeold.datamanager.DataManager;
import com.example.asp_win_7.makemeold.datamanager.StorageHelper;
import com.example.asp_win_7.makemeold.model.AdsClassnewOne;
import com.wok.makemeold.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class SplashScreenFragment extends Fragment {

    public static final int REQUEST_CODE_NO_PHOTOS = 5;

    public static final String TAG = "SplashScreenFragment";
    public static Random randomGenerator;
    View view;
    /**
     * Moves the progress bar until copying ends; onDestroyView stops it.
     */
    Thread updaterThread;

    /**
     * Static lists held by the class rather than the fragment, so their contents stay in place
     * across fragment instances.
     */
    public static ArrayList<Exitmodel> exitmodelArrayList = new ArrayList<>();
    public static ArrayList<Popupmodel> popupdata = new ArrayList<Popupmodel>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_splash_screen, container, false);
        AdsClassnewOne.loadgoogle(getActivity());
        // Reassigned on every view creation; being static, all instances share the latest
        // generator.
        randomGenerator = new Random();
        final ProgressBar progressBar = view.findViewById(R.id.progressBar);
        progressBar.setMax(100);
        progressBar.setProgress(0);

        /*updation thread*/
        updaterThread = new Thread() {
            @Override
            public void run() {
                // Ends either when StorageHelper reports copying finished or when an interrupt
                // makes sleep throw. An interrupt that arrives between sleeps sets the flag, so
                // the next sleep throws at once.
                while (!StorageHelper.getFinishedCopying()) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        return;
                    }

                    // The bar's maximum is 100, so the value read here works as a percentage;
                    // ProgressBar keeps values outside 0..100 within that range.
                    progressBar.setProgress(StorageHelper.getProgress());


                }

            }
        };



        updaterThread.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        updaterThread.interrupt();
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        new AsyncTask<Void, Void, File[]>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected File[] doInBackground(Void... params) {
                // getActivity is null once the fragment is detached, so initialization is skipped
                // in that case, but the directory list is still fetched.
                if (isAdded())
                    DataManager.initialize(getActivity());

                return DataManager.getAllImageDirs();
            }

            @Override
            protected void onPostExecute(File[] allImageFolders) {

                // The Handler is created in onPostExecute on the main thread, so the runnable runs
                // there too. The delay starts only after the background work ends, so the splash
                // lasts that work plus SPLASH_TIME_OUT, for example plus 3000 ms by default.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The isAdded check skips the swap if the fragment left its activity
                        // during the delay. commitAllowingStateLoss lets the swap go through
                        // without throwing even if the activity state was already saved.
                        if (isAdded()) {
                            getFragmentManager().beginTransaction()
                                    .replace(android.R.id.content, new PhotoListFragment(), "PhotoListFragment")
                                    .commitAllowingStateLoss();
                        }
                    }
                }, SPLASH_TIME_OUT);
            }
        }.execute();


    }


    /**
     * Public, static and non-final, so other code can change the delay before onPostExecute reads
     * it.
     */
    public static int SPLASH_TIME_OUT = 3000;


}
